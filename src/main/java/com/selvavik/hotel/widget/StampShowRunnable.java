/*
 * Delayed step that calls showStamp on the OrderStamp reached through its
 * StampShowAnimationListener.
 */
package com.selvavik.hotel.widget;

final class StampShowRunnable implements Runnable {
    final StampShowAnimationListener owner;

    StampShowRunnable(StampShowAnimationListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.stamp.showStamp();
    }
}
