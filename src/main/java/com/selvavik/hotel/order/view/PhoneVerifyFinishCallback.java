/*
 * Task callback that closes PhoneVerifyActivity as soon as the task starts. It finishes the
 * activity with the right-side transition and does nothing with the later result.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.ActivityTransitions;

final class PhoneVerifyFinishCallback implements ResultCallback {
    final PhoneVerifyActivity activity;

    PhoneVerifyFinishCallback(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The activity is finished in onStart, before any result exists, so nothing on this screen
        // reacts to success or failure.
        activity.finish();
        ActivityTransitions.applyRightTransition(activity);
    }

    @Override
    public final void onResult(Object res, Exception ex) {
    }
}
