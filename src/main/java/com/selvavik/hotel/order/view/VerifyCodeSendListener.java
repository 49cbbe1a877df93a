/*
 * Validator that, when invoked, sends a verification code request for the activity's current mode.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.task.SendVerifyCodeTask;
import com.selvavik.hotel.widget.Validator;

final class VerifyCodeSendListener implements Validator {
    final VerifyCodeActivity activity;

    VerifyCodeSendListener(VerifyCodeActivity verifyCodeActivity) {
        activity = verifyCodeActivity;
    }

    @Override
    public final boolean validate() {
        // Mode 0 requests a code for phone with type "1", and mode 1 for newPhone with type "2".
        // Any other mode sends nothing, yet validate still returns true.
        if (activity.mode == 0) {
            (new SendVerifyCodeTask(activity, activity.getString(R.string.loading), "1", "forfindpassword")).execute(new String[] {
                activity.phone
            });
        } else if (activity.mode == 1) {
            (new SendVerifyCodeTask(activity, activity.getString(R.string.loading), "2", "forfindpassword")).execute(new String[] {
                activity.newPhone
            });
        }
        return true;
    }

}
