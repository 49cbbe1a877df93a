/*
 * Handles control messages on the push thread's looper; message 1 removes the queued PullTask and
 * marks it cancelled, so a run already in progress does not repost itself.
 */
package com.selvavik.hotel.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PushHandler extends Handler {
	final PushThread thread;

	PushHandler(PushThread thread, Looper looper){
		super(looper);
		this.thread=thread;
	}

	@Override public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 取消待执行的拉取任务
			if (thread.pendingTask != null) {
				thread.handler.removeCallbacks(thread.pendingTask);
				thread.pendingTask.cancel();
			}
			break;
		default:
			break;
		}
	}

}
