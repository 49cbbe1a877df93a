/*
 * Confirm callback that, on confirm, closes the DialogHelper passed in at construction and makes
 * no other change. It holds the MyInviteActivity next to that dialog.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class InviteDismissDialogCallback extends ConfirmClickListener
{

    InviteDismissDialogCallback(MyInviteActivity myInviteActivity, DialogHelper dialogHelper)
    {
        this.activity = myInviteActivity;
        this.dialog = dialogHelper;
    }


    public final void onConfirm()
    {
        // Dismissal is the whole action, so confirming works the same as closing the dialog.
        dialog.dismiss();
    }

    final MyInviteActivity activity;
    final DialogHelper dialog;

}
