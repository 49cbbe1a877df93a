/*
 * Start-side callback for the share config load. onStart shows the activity's progress dialog;
 * results are handled by ShareWeiboResultListener, so onResult here is empty.
 */
package com.selvavik.hotel.order.view;

final class ShareWeiboStartListener implements com.selvavik.hotel.task.ResultCallback {
    final ShareWeiboActivity activity;

    ShareWeiboStartListener(ShareWeiboActivity shareWeiboActivity) {
        activity = shareWeiboActivity;
    }

    @Override
    public final void onResult(Object result, Exception error) {
    }

    @Override
    public final void onStart() {
        activity.progressDialog.show();
    }

}
