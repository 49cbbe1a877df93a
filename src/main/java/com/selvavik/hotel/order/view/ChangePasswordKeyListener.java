/*
 * Key listener for ChangePasswordActivity that hides the keyboard for newPasswordInput when Enter
 * is pressed and reports the event as handled. Other keys return false and pass through. No action
 * check is made, so both the key-down and key-up events of Enter take this path.
 */
package com.selvavik.hotel.order.view;

import android.view.KeyEvent;
import android.view.View;

import com.selvavik.hotel.utility.HotelActions;

final class ChangePasswordKeyListener implements View.OnKeyListener {
    final ChangePasswordActivity activity;

    ChangePasswordKeyListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean done = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            HotelActions.hideKeyboard(activity, activity.newPasswordInput);
            done = true;
        }
        return done;
    }

}
