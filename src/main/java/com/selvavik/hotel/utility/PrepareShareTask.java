/*
 * Saves a screenshot through ShareHelper.saveCapture on a ProgressTask, with the progress display
 * turned off, and then recycles the bitmap. The task takes ownership of the bitmap it is given, so
 * callers must not draw it afterwards. postResult forwards the result to callback when one is set.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.graphics.Bitmap;

import com.selvavik.hotel.task.ProgressTask;
import com.selvavik.hotel.task.ResultCallback;

/**
 * 在后台保存截图以备分享
 */
public final class PrepareShareTask extends ProgressTask {

    Bitmap bitmap;
    Activity activity;

    ResultCallback callback;

    public PrepareShareTask(Activity context, Bitmap capture) {
        super(context, "准备分享...");

        // The message above is supplied, but it is not displayed.
        setShowProgress(false);

        bitmap = capture;
        activity = context;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private Void saveScreenshot() {
        ShareHelper.saveCapture(activity, bitmap);

        try {
            // Recycling follows the save so the pixels are freed once written; any exception from
            // recycling is ignored.
            bitmap.recycle();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final Object run(Object[] params) {
        return saveScreenshot();
    }

    @Override
    protected final void postResult(Object result) {
        // run always returns null, so the callback receives null as its result.
        if (callback != null) {
            callback.onResult(result, null);
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
