/*
 * Send button handler. When validateInput passes, it stores a new LoadConfigTask in the activity's
 * shareTask field, where ShareWeiboResultListener checks for cancellation, and runs it with the
 * start and result listeners.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.task.LoadConfigTask;

final class ShareWeiboSubmitClick implements android.view.View.OnClickListener {
    final ShareWeiboActivity activity;

    ShareWeiboSubmitClick(ShareWeiboActivity shareWeiboActivity) {
        activity = shareWeiboActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.validateInput()) {
            activity.shareTask = new LoadConfigTask(new ShareWeiboStartListener(activity), new ShareWeiboResultListener(activity));
            activity.shareTask.execute(new Void[0]);
        }
    }

}
