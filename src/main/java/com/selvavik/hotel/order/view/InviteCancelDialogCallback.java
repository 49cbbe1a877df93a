/*
 * Confirm callback that, when the user confirms, closes the DialogHelper it was built with and
 * does nothing else. The MyInviteActivity is kept alongside the dialog.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class InviteCancelDialogCallback extends ConfirmClickListener
{

    InviteCancelDialogCallback(MyInviteActivity myInviteActivity, DialogHelper dialogHelper)
    {
        this.activity = myInviteActivity;
        this.dialog = dialogHelper;
    }


    @Override
    public final void onConfirm()
    {
        // Only the dialog is closed; the activity's state is not touched.
        dialog.dismiss();
    }

    final MyInviteActivity activity;
    final DialogHelper dialog;

}
