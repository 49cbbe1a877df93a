/*
 * Positive-button action for the logout confirmation dialog built in UserInfoLogoutClick.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;

import com.selvavik.hotel.task.LogoutTask;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class LogoutConfirmDialogListener extends ConfirmClickListener {
    final UserInfoLogoutClick outer;
    final DialogHelper dialog;

    LogoutConfirmDialogListener(UserInfoLogoutClick logoutClick, DialogHelper dialogHelper) {
        outer = logoutClick;
        dialog = dialogHelper;
    }

    @Override
    public final void onConfirm() {
        (new LogoutTask(outer.activity)).execute(new Void[0]);
        dialog.dismiss();
        outer.activity.setResult(Activity.RESULT_OK);
        outer.activity.exit();
    }

}
