/*
 * Runs periodic pulls on a dedicated looper thread. start() must run before scheduling so that
 * tasks land on this thread's PushHandler. schedulePull waits out the rest of the interval since
 * LAST_PULL_TIME, and cancelPendingPull asks that handler to remove and cancel the pending task.
 * At most one live PullTask exists at a time, held in pendingTask.
 */
package com.selvavik.hotel.push;

import android.os.Handler;
import android.os.HandlerThread;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

public final class PushThread extends HandlerThread {

	PullTask pendingTask;

	Handler handler;

	/**
	 * 默认的详细信息拉取间隔
	 */
	long pullIntervalMs = 5 * 60 * 1000;

	public PushThread(String name) {
		super(name);
		// This handler is bound to the constructing thread's looper and serves only until start()
		// replaces it.
		handler = new Handler();
		// The setting is stored in minutes, with a default of 5; the 1000L makes the product a
		// long, so 5 becomes 300000 ms.
		pullIntervalMs = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_START_DURATION", 5) * 60 * 1000L;
	}

	@Override
	public final synchronized void start() {
		super.start();
		// getLooper() blocks until the started thread has created its looper, so the handler
		// targets this thread.
		handler = new PushHandler(this, this.getLooper());
	}

	/**
	 * 计划一次任务的运行
	 * @param runnable 要运行的任务实例
	 */
	public final void schedulePull(Runnable runnable) {
		// Drops any cancel request that has not yet been handled, so it cannot cancel the task
		// created here.
		handler.removeMessages(1);
		long lastPullTime = SettingsStore.getLongSetting(HotelApp.getInstance(), "LAST_PULL_TIME");
		long delta = (System.currentTimeMillis() - lastPullTime);
		if (delta >= pullIntervalMs) {
			if (pendingTask == null || pendingTask.isCancelled()) {
				pendingTask = new PullTask(this, runnable);
				handler.postDelayed(pendingTask, 500); // 延迟半秒
			}
		} else {
			if (pendingTask == null || pendingTask.isCancelled()) {
				pendingTask = new PullTask(this, runnable);
				// Example: with a 300000 ms interval and a last pull 120000 ms ago, the first run
				// comes after 180000 ms.
				handler.postDelayed(pendingTask, pullIntervalMs - delta);
			}
		}

	}

	public final void cancelPendingPull() {
		// 1200 is an absolute uptime, normally already past, so the message is queued ahead of
		// messages timed later.
		handler.sendEmptyMessageAtTime(1, 1200L);
	}

	/**
	 * 尽可能退出线程
	 * 如果线程正在运行，将不会立即退出。
	 */
	public final boolean quit() {
		return super.quit();
	}

}
