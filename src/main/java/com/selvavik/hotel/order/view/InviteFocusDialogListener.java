/*
 * Dialog button listener whose onClick(DialogInterface, int) dismisses the dialog and then moves
 * input focus to the activity's referralInput field. Its onConfirm is empty.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class InviteFocusDialogListener extends ConfirmClickListener
{

    InviteFocusDialogListener(MyInviteActivity myInviteActivity)
    {
        this.activity = myInviteActivity;
    }


    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The focus request comes after dismiss, so the referral field gets focus as the dialog
        // closes.
        activity.referralInput.requestFocus();
    }

    final MyInviteActivity activity;

    public void onConfirm()
    {

    }

}
