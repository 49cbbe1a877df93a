/*
 * Calls postShare on a background thread with the text and image path given to the constructor. It
 * passes the returned Account to the screen's onShareResult once the task finishes. An exception
 * leaves the account null and is delivered as the second argument instead.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.order.view.ShareWeiboActivity;

/**
 * Posts the text and image to the bound Sina account through the server; the screen shows the
 * outcome.
 */
public final class ShareWeiboTask extends AsyncTaskBase {

    ShareWeiboActivity activity;
    String text;
    String imagePath;
    Exception error;

    public ShareWeiboTask(ShareWeiboActivity activity, String text, String imagePath) {
        this.activity = activity;
        this.text = text;
        this.imagePath = imagePath;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Account account = null;
        try {
            account = DataConfig.hotelService.postShare(text, imagePath);
        } catch (Exception e) {
            error = e;
        }
        return account;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // error was set on the worker thread and is read here after doInBackground has returned;
        // the result may be null.
        activity.onShareResult((Account) result, error);
    }
}
