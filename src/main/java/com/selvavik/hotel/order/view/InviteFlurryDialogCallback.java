package com.selvavik.hotel.order.view;

import com.flurry.android.r;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class InviteFlurryDialogCallback extends ConfirmClickListener
{

    InviteFlurryDialogCallback(MyInviteActivity myInviteActivity, DialogHelper dialogHelper)
    {
        this.activity = myInviteActivity;
        this.dialog = dialogHelper;
    }


    public final void onConfirm()
    {
        r.b("175");
        // The dialog stays open until handleEventConfirm returns, unlike the invite callbacks that
        // dismiss first.
        activity.handleEventConfirm();
        dialog.dismissDialog();
    }

    final MyInviteActivity activity;
    final DialogHelper dialog;

}
