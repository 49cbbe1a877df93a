/*
 * Submits a phone change. On click it logs an analytics event and, if
 * ChangePhoneActivity.checkInput accepts the activity, starts a ChangePhoneTask with the typed
 * phone number and verification code.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.task.ChangePhoneTask;

final class SubmitPhoneClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        com.flurry.android.FlurryAgent.logEvent("174");
        // When checkInput fails, nothing further happens in this listener.
        if(ChangePhoneActivity.checkInput(activity)) {
            String s = activity.phoneInput.getText().toString();
            String s1 = activity.verifyCodeInput.getText().toString();
            (new ChangePhoneTask(activity, "\u6B63\u5728\u4FEE\u6539\u624B\u673A\u53F7...", s, s1)).execute(new Void[0]);
        }
    }

    SubmitPhoneClickListener(ChangePhoneActivity changePhoneActivity) {
        super();
        activity = changePhoneActivity;
    }

    final ChangePhoneActivity activity;
}
