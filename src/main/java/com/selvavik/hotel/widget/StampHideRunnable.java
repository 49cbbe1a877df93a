/*
 * Delayed step that calls hideStamp on the OrderStamp reached through its
 * StampHideAnimationListener.
 */
package com.selvavik.hotel.widget;

final class StampHideRunnable implements Runnable {
    final StampHideAnimationListener owner;

    StampHideRunnable(StampHideAnimationListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.stamp.hideStamp();
    }
}
