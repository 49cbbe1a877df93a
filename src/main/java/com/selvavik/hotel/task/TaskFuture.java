/*
 * Hooks into FutureTask completion to check how the worker ended. When the worker never delivered
 * a result itself, it sends null through the task so that its end is still reported.
 */
package com.selvavik.hotel.task;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Delivers the end of a task that never reached postResult: cancelled before it ran, or
 * doInBackground threw, in which case the task finishes with a null result.
 */
final class TaskFuture<Result> extends FutureTask<Result> {
  final AsyncTaskBase<?, ?, Result> task;

  TaskFuture(Callable<Result> worker, AsyncTaskBase<?, ?, Result> task) {
    super(worker);
    this.task = task;
  }

  @Override
  protected final void done() {
    boolean failed = false;
    if (!isCancelled()) {
      // done runs after completion, so get returns at once; it throws only when the worker threw.
      try {
        get();
      } catch (Exception e) {
        failed = true;
      }
    }
    // Example: a cancel before call starts leaves invoked false, so null is sent here. A worker
    // that threw sets failed, and null is sent as well.
    if (failed || !task.invoked) {
      task.sendResult(null);
    }
  }
}
