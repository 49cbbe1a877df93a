/*
 * Negative-button action for the logout confirmation built in UserInfoLogoutClick. It only
 * dismisses the dialog, so the user stays logged in and the info screen stays open.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class LogoutCancelDialogListener extends ConfirmClickListener {
    final UserInfoLogoutClick outer;
    final DialogHelper dialog;

    LogoutCancelDialogListener(UserInfoLogoutClick logoutClick, DialogHelper dialogHelper) {
        outer = logoutClick;
        dialog = dialogHelper;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
    }

}
