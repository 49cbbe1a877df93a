/*
 * Opens ChangePhoneActivity from the user info screen, passing the loaded user's getCity value.
 * The activity's user must therefore be set before this click.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UserInfoChangePhoneClick implements android.view.View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoChangePhoneClick(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        ChangePhoneActivity.launch(activity, activity.user.getCity());
    }

}
