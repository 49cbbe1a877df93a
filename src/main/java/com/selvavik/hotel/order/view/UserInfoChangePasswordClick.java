/*
 * Opens ChangePasswordActivity from the user info screen. The change itself is submitted by
 * ChangePasswordSubmitClick and handled by ChangePasswordCallback.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UserInfoChangePasswordClick implements android.view.View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoChangePasswordClick(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        ChangePasswordActivity.launch(activity);
    }

}
