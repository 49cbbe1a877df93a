/*
 * Supplies a pair of animation resources to ActivityTransitions.overrideTransition. On entry it
 * passes activity_right_show with activity_nochange; on exit it passes activity_nochange with
 * activity_left_dismiss, the same shape as BottomTransition.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;

import com.selvavik.hotel.order.view.R;

/**
 * 从右往左
 */
public final class RightTransition extends ActivityTransition {

    @Override
    public final void enterAnimation(Activity activity) {
        ActivityTransitions.overrideTransition(activity,
                R.anim.activity_right_show,
                R.anim.activity_nochange);
    }

    @Override
    public final void exitAnimation(Activity activity) {
        ActivityTransitions.overrideTransition(activity,
                R.anim.activity_nochange,
                R.anim.activity_left_dismiss);
    }
}
