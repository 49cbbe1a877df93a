/*
 * Gives subclasses an AsyncTask-like life cycle. execute marks the task RUNNING, calls
 * onPreExecute on the caller's thread, stores the params in the worker and submits the future to a
 * shared pool. Progress and the result go back as messages with codes 2 and 1 through one static
 * TaskHandler. finish then calls onCancelled or onPostExecute and sets the status to FINISHED.
 * Each instance runs only once.
 */
package com.selvavik.hotel.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.os.Message;

/**
 * Runs doInBackground on a pool thread and hands progress and the result to the main thread
 * through TaskHandler. cancel() interrupts the work; a cancelled task gets onCancelled instead of
 * onPostExecute.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {
    /**
     * One pool shared by all tasks. The first 5 run on core threads, and the next 10 wait in the
     * queue. After that, new threads are added up to 128, so the 16th task to run at the same time
     * gets a 6th thread. The default abort policy then rejects anything beyond 128 threads plus a
     * full queue. Extra threads end after 1 second without work.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10));
    /**
     * Static, so every task's messages go through one TaskHandler.
     */
    private static final TaskHandler handler = new TaskHandler((byte) 0);

    private final TaskWorker<Params, Result> worker;
    private final TaskFuture<Result> future;
    /**
     * volatile because the status and the flags are written and read from both the pool thread and
     * the calling thread.
     */
    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled;
    volatile boolean invoked;

    public AsyncTaskBase() {
        worker = new TaskWorker<Params, Result>(this);
        future = new TaskFuture<Result>(worker, this);
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final TaskStatus getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel() {
        // The flag is set before the future is cancelled, so publishProgress and finish already
        // see it. future.cancel returns false when the work has already finished.
        cancelled = true;
        return future.cancel(true);
    }

    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        // A second execute, even after the task has finished, throws with the current status in
        // the message.
        if (status != TaskStatus.PENDING) {
            throw new IllegalStateException("Cannot execute task: " + status);
        }
        status = TaskStatus.RUNNING;
        onPreExecute();
        // The params are stored before submitting, so the pool thread sees them when the worker
        // runs.
        worker.params = params;
        executor.execute(future);
        return this;
    }

    /**
     * Both methods only forward to execute, with the same single-run rule.
     */
    public final AsyncTaskBase<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    public final AsyncTaskBase<Params, Progress, Result> startTask(Params... params) {
        return execute(params);
    }

    protected final void publishProgress(Progress... values) {
        // Progress published after cancel is dropped and never reaches onProgressUpdate.
        if (!cancelled) {
            send(2, values);
        }
    }

    final Result sendResult(Result result) {
        send(1, result);
        return result;
    }

    final void finish(Result result) {
        // Only one of the two callbacks runs, and the status becomes FINISHED only after that
        // callback returns.
        if (cancelled) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
        status = TaskStatus.FINISHED;
    }

    private void send(int what, Object... args) {
        // The message carries this task and the arguments, so the shared handler can route them
        // back to the right task.
        Message.obtain(handler, what, new TaskMessage<Object>(this, args)).sendToTarget();
    }
}
