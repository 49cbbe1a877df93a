package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class InviteConfirmDialogListener extends ConfirmClickListener
{

    InviteConfirmDialogListener(MyInviteActivity myInviteActivity)
    {
        this.activity = myInviteActivity;
    }


    /**
     * submitReferralCode runs before the dialog closes. onConfirm does nothing, so all the work
     * happens through onClick.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        MyInviteActivity.submitReferralCode(activity);
        dialog.dismiss();
    }

    final MyInviteActivity activity;

    public void onConfirm()
    {

    }

}
