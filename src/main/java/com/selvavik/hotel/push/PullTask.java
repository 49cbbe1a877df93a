/*
 * Runs a pull callback repeatedly on the owning PushThread's handler: each run that is not
 * cancelled stores the current time as LAST_PULL_TIME, calls the callback, then reposts itself
 * after the thread's pull interval.
 */
package com.selvavik.hotel.push;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

/**
 * 拉取任务
 * <br>按拉取间隔重复执行回调，直到被取消
 */
final class PullTask implements Runnable {
	private boolean cancelled;
	Runnable callback;
	final PushThread owner;

	public PullTask(PushThread serviceThread,Runnable callback) {
		this.owner=serviceThread;
		cancelled = false;
		this.callback=callback;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	@Override public final void run() {
		if (!cancelled) {
			// 记录刷新时间点
			SettingsStore.putLongSetting(HotelApp.getInstance(), "LAST_PULL_TIME", System.currentTimeMillis());
			callback.run();
		}
		// The flag is checked again because the callback may have cancelled the task, which stops
		// the repost.
		if (!cancelled) {
			owner.handler.postDelayed(this, owner.pullIntervalMs);
		}
	}

}
