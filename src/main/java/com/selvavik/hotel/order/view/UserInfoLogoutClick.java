/*
 * Asks the user to confirm before logging out.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.widget.DialogHelper;

final class UserInfoLogoutClick implements android.view.View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoLogoutClick(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is not cancelable, so it closes only through one of its buttons. Both
        // listeners get this handler and the dialog: they need the dialog to dismiss it, and the
        // confirm one reaches the activity through the handler.
        DialogHelper dialog = new DialogHelper(activity);
        dialog.setTitle("提示");
        dialog.setCancelable(false);
        dialog.setMessage("您确定要注销吗?");
        dialog.setPositiveButton("确定", new LogoutConfirmDialogListener(this, dialog));
        dialog.setNegativeButton("取消", new LogoutCancelDialogListener(this, dialog));
        dialog.show();
    }

}
