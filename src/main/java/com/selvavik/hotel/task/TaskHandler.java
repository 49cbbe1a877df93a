/*
 * Delivers task messages on the main thread, since it is bound to the main Looper whichever thread
 * creates it.
 */
package com.selvavik.hotel.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TaskHandler extends Handler {
  private TaskHandler() {
    super(Looper.getMainLooper());
  }

  TaskHandler(byte unused) {
    this();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void handleMessage(Message msg) {
    // msg.obj must be a TaskMessage. Any other what value falls through the switch and is ignored.
    TaskMessage<Object> taskMessage = (TaskMessage<Object>) msg.obj;
    // 1 delivers the result, 2 publishes progress
    switch (msg.what) {
      case 1: {
        taskMessage.task.finish(taskMessage.args[0]);
        break;
      }
      case 2:
        taskMessage.task.onProgressUpdate(taskMessage.args);
        break;
    }
  }
}
