/*
 * Supplies a pair of animation resources to ActivityTransitions.overrideTransition. On entry it
 * passes activity_bottom2top with activity_nochange; on exit it passes activity_nochange with
 * activity_top2bottom, the same shape as RightTransition.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;

import com.selvavik.hotel.order.view.R;

/**
 * 从下往上
 */
public final class BottomTransition extends ActivityTransition {

    @Override
    public final void enterAnimation(Activity activity) {
        ActivityTransitions.overrideTransition(activity,
                R.anim.activity_bottom2top,
                R.anim.activity_nochange);
    }

    @Override
    public final void exitAnimation(Activity activity) {
        ActivityTransitions.overrideTransition(activity,
                R.anim.activity_nochange,
                R.anim.activity_top2bottom);
    }
}
