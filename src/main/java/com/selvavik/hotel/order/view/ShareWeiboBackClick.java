/*
 * Back button handler for ShareWeiboActivity: a click calls the activity's exit method and does
 * nothing else.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ShareWeiboBackClick implements android.view.View.OnClickListener {
    final ShareWeiboActivity activity;

    ShareWeiboBackClick(ShareWeiboActivity shareWeiboActivity) {
        activity = shareWeiboActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }

}
