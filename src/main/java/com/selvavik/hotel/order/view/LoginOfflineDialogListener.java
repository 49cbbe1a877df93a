/*
 * Positive-button handler for the dialog LoginCallback shows on code 12. It dismisses the dialog,
 * sets RESULT_OK with a noUser flag of true on the login activity, and exits.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class LoginOfflineDialogListener extends ConfirmClickListener {
    final LoginCallback loginCallback;
    final DialogHelper dialog;

    LoginOfflineDialogListener(LoginCallback callback, DialogHelper dialog) {
        loginCallback = callback;
        this.dialog = dialog;
    }

    public void onConfirm() {
        dialog.dismiss();

        Intent intent = new Intent();
        // Unlike the success path, no user or loginSuccess extra is added, so the caller sees only
        // noUser.
        intent.putExtra("noUser", true);
        loginCallback.clickListener.loginActivity.setResult(Activity.RESULT_OK, intent);

        loginCallback.clickListener.loginActivity.exit();

    }
}
