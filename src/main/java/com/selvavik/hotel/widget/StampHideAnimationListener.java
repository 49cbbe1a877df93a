/*
 * When an OrderStamp's hide animation ends, the stamp's listener is told via onSelect if one is
 * set. A StampHideRunnable is then scheduled with a delay of 300 to call hideStamp.
 */
package com.selvavik.hotel.widget;

import android.view.animation.Animation;

import com.common.util.DensityUtils;

final class StampHideAnimationListener implements Animation.AnimationListener {
    final OrderStamp stamp;

    StampHideAnimationListener(OrderStamp orderStamp) {
        this.stamp = orderStamp;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.stamp.stampListener != null) {
            this.stamp.stampListener.onSelect();
        }
        DensityUtils.runDelayed(new StampHideRunnable(this), 300L);

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
