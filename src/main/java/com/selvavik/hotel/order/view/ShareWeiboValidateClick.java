/*
 * Click handler that only runs ShareWeiboActivity.validateInput and ignores its boolean, so
 * validation feedback appears without starting a share.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ShareWeiboValidateClick implements android.view.View.OnClickListener {
    final ShareWeiboActivity activity;

    ShareWeiboValidateClick(ShareWeiboActivity shareWeiboActivity) {
        activity = shareWeiboActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.validateInput();
    }

}
