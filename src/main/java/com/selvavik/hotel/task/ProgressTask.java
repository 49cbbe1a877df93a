/*
 * Base for tasks that show a CustomProgressDialog while their work runs. Subclasses put background
 * work in run and main-thread handling in postResult. onPreExecute shows the dialog when
 * showProgress is set, and doInBackground calls run. Unless the task was cancelled, onPostExecute
 * dismisses the dialog, calls postResult, then drops the dialog and context references.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.widget.CustomProgressDialog;

public abstract class ProgressTask<Params, Progress, Result> extends
        AsyncTaskBase<Params, Progress, Result> {
    Context context;
    CustomProgressDialog dialog;
    /**
     * Read in both onPreExecute and onPostExecute, so set it before execute to keep showing and
     * dismissing consistent.
     */
    boolean showProgress = true;
    /**
     * When false, onPostExecute routes through deliverResult, which subclasses may override to
     * handle the dialog themselves.
     */
    boolean simpleCallback = true;

    public ProgressTask(Context context, String text) {
        this(context, text, true);
    }

    /**
     * Uses the default wait text and a cancelable dialog. The flag only decides whether that
     * dialog is shown.
     */
    public ProgressTask(Context context, boolean isShowProgress) {
        this(context, context.getString(R.string.wait_content), true);
        this.showProgress = isShowProgress;
    }

    public ProgressTask(Context context) {
        this(context, context.getString(R.string.wait_content), true);
    }

    public ProgressTask(Context context, String msg, boolean cancelable) {
        this.context = context;
        dialog = new CustomProgressDialog(context, msg, this);
        dialog.setCancelable(cancelable);
    }

    /**
     * The byte argument only selects this overload, which builds a non-cancelable dialog.
     */
    public ProgressTask(Context context, String msg, byte b) {
        this(context, msg, false);
        simpleCallback = true;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (!isCancelled()) {
            try {
                if (simpleCallback) {
                    if (showProgress
                            && dialog != null
                            && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    postResult(result);
                } else {
                    deliverResult(result, dialog);
                }
            } catch (Exception e) {
            } finally {
                // Cleared whether delivery returned or threw, so the finished task holds no
                // Context.
                dialog = null;
                context = null;
            }
        }
    }

    protected void deliverResult(Result result, CustomProgressDialog dialog) {
        if (showProgress
                && dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
        }
        postResult(result);
    }

    protected abstract void postResult(Result result);

    @Override
    protected final void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dialog = null;
        context = null;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        return run(params);
    }

    protected abstract Result run(Params... params);

    public final void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
