/*
 * Confirm callback for the invite screen. It logs a Flurry event, runs
 * MyInviteActivity.submitSelfCode for the stored activity, and then dismisses the dialog it was
 * built with.
 */
package com.selvavik.hotel.order.view;

import com.flurry.android.FlurryAgent;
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
        // The event is logged before the submit, so it is recorded even if submitSelfCode throws.
        // In that case the dismiss below is never reached.
        FlurryAgent.logEvent("175");
        // The dialog stays open until submitSelfCode returns, unlike the invite callbacks that
        // dismiss first.
        MyInviteActivity.submitSelfCode(activity);
        dialog.dismiss();
    }

    final MyInviteActivity activity;
    final DialogHelper dialog;

}
