/*
 * Back button handler for UserInfoActivity: a click calls the activity's exit method and does
 * nothing else.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UserInfoBackClick implements android.view.View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoBackClick(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }

}
