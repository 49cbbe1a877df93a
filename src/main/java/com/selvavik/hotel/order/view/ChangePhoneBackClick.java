/*
 * Back button handler for ChangePhoneActivity: a click only calls the activity's exit method and
 * sets no result.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ChangePhoneBackClick implements android.view.View.OnClickListener {
    final ChangePhoneActivity activity;

    ChangePhoneBackClick(ChangePhoneActivity changePhoneActivity) {
        activity = changePhoneActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }

}
