/*
 * Callable run by the task's future: it marks the task invoked, lowers the thread to background
 * priority, then passes doInBackground's result through sendResult.
 */
package com.selvavik.hotel.task;

import android.os.Process;

final class TaskWorker<Params, Result> extends WorkerCallable2<Params, Result> {
  final AsyncTaskBase<Params, ?, Result> task;

  TaskWorker(AsyncTaskBase<Params, ?, Result> task) {
    super((byte) 0);
    this.task = task;
  }

  @Override
  public final Result call() {
    // Set first so that TaskFuture.done can tell a started run from one cancelled before it began.
    task.invoked = true;
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    return task.sendResult(task.doInBackground(params));
  }
}
