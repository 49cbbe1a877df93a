/*
 * When the show animation ends, the OrderStamp is made visible and a StampShowRunnable is
 * scheduled with a delay of 100 to call showStamp. Start and repeat events are ignored.
 */
package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.Animation;

import com.common.util.DensityUtils;

final class StampShowAnimationListener implements Animation.AnimationListener {
    final OrderStamp stamp;

    StampShowAnimationListener(OrderStamp orderStamp) {
        this.stamp = orderStamp;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.stamp.setVisibility(View.VISIBLE);
        DensityUtils.runDelayed(new StampShowRunnable(this), 100L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
