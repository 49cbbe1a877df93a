/*
 * Chains the stamp's hide animation to the end of its press animation; the start and repeat
 * callbacks do nothing.
 */
package com.selvavik.hotel.widget;

import android.view.animation.Animation;

/**
 * The press ends the stamping: the stamp then moves up out of the screen.
 */
final class StampPressAnimationListener implements Animation.AnimationListener {
    final OrderStamp stamp;

    StampPressAnimationListener(OrderStamp orderStamp) {
        this.stamp = orderStamp;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs each time the press animation ends, handing the stamp to OrderStamp's static
        // starter.
        OrderStamp.startHideAnimation(this.stamp);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
