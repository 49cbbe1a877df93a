/*
 * Holds shake-detection state and registers or unregisters accelerometer updates.
 * ShakeSensorListener reads and writes these package-visible fields on every reading and calls
 * listener when a shake is detected. Callers call start to begin and stop to remove the sensor
 * listener.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;

public final class ShakeDetector {

	ShakeListener listener;
	ShakeSensorListener sensorListener;
	SensorManager sensorManager;
	/**
	 * Millisecond timestamps kept by ShakeSensorListener: the last fired shake, the last fast
	 * movement and the last processed sample.
	 */
	long lastShakeTime;
	long lastMotionTime;
	long lastSampleTime;
	/**
	 * Previous accelerometer values, used to measure change between samples.
	 */
	float lastX = -1.0f;
	float lastY = -1.0f;
	float lastZ = -1.0f;
	Activity activity;
	int shakeCount = 0;

	public ShakeDetector(Activity context) {
		this.activity = context;
		this.sensorListener = new ShakeSensorListener(this);
		this.sensorManager = (SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public final void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	/** 开始监听加速度 */
	public final void start() {
		// Uses the legacy integer-sensor API at the game-rate delay.
		sensorManager.registerListener(sensorListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
	}

	public final void stop() {
		sensorManager.unregisterListener(sensorListener);
	}
}
