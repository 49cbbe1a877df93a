/*
 * Does all its work in onStart: it finishes the order form activity and applies the right-side
 * transition. When no user is logged in, it also logs the form's current pageId through the
 * activity's tracker. onResult does nothing.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.ActivityTransitions;

final class FormCloseCallback implements ResultCallback {
    final OrderFormInputActivity activity;

    FormCloseCallback(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.finish();
        ActivityTransitions.overrideTransition(this.activity, R.anim.activity_right_show, R.anim.activity_right_dismiss);

        if (!DataConfig.isLoggedIn()) {
            this.activity.tracker.log(this.activity.pageId);
        }
    }

    @Override
    public void onResult(Object result, Exception e) {
    }
}
