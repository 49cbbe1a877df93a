/*
 * Turns raw accelerometer readings into shake events for its ShakeDetector, keeping all timing and
 * previous-sample state in that detector's fields. Readings are processed at most once every 100
 * ms. Three fast changes, each within 500 ms of the previous one, fire onShake, and at most once
 * per second.
 */
package com.selvavik.hotel.utility;

import android.hardware.SensorListener;
import android.hardware.SensorManager;

/**
 * 摔一摔 侦听类
 */
final class ShakeSensorListener implements SensorListener {

	final ShakeDetector detector;

	ShakeSensorListener(ShakeDetector detector) {
		this.detector = detector;
	}

	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ACCELEROMETER)
			return;

		long now = System.currentTimeMillis();

		// If no fast movement has occurred for over 500 ms, the partial count restarts.
		if ((now - detector.lastMotionTime) > 500) {
			// 晃动的动作保持时间
			detector.shakeCount = 0;
		}

		if ((now - detector.lastSampleTime) > 100) {
			long timeSinceLastUpdate = now - detector.lastSampleTime;

			// If the sum of the three axes changes by 11 over 120 ms, speed is 11 / 120 × 10000 ≈
			// 917, which counts. A change of 10 gives about 833, which does not. On the first
			// sample, lastSampleTime is 0, so the interval is huge and speed is near zero.
			float speed = Math.abs(values[0] + values[1] + values[2] - detector.lastX - detector.lastY - detector.lastZ) / timeSinceLastUpdate * 10000;

			if (speed > 850) {
				// 认为收到一次晃动
				detector.shakeCount++;
				// Firing resets the count, so another shake needs three new fast samples after the
				// one-second gap.
				if (detector.shakeCount >= 3
					&& now - detector.lastShakeTime > 1000L) {
					detector.lastShakeTime = now;
					detector.shakeCount = 0;
					if (detector.listener != null)
						detector.listener.onShake();
				}
				detector.lastMotionTime = now;
			}

			detector.lastSampleTime = now;
			detector.lastX = values[0];
			detector.lastY = values[1];
			detector.lastZ = values[2];
		}

	}
}
