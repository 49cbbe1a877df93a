package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class InviteSuccessDialogCallback extends ConfirmClickListener
{

    InviteSuccessDialogCallback(MyInviteActivity myInviteActivity, DialogHelper dialogHelper)
    {
        this.activity = myInviteActivity;
        this.dialog = dialogHelper;
    }

    public final void onConfirm()
    {
        // The dialog is dismissed before shareInviteLink runs, so that handler starts with no
        // dialog on screen.
        dialog.dismiss();
        activity.shareInviteLink();
    }

    final MyInviteActivity activity;
    final DialogHelper dialog;

}
