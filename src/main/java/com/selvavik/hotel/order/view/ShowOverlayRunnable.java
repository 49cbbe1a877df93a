/*
 * First delayed step after a successful order. It registers OverlayShownCallback on the activity's
 * stamp view and then shows the stamp. It holds the creating callback and the result so that every
 * later step can reach them.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.ShareDetail;

final class ShowOverlayRunnable implements Runnable {
    final OrderCreateCallback orderCallback;
    final ShareDetail orderResult;

    ShowOverlayRunnable(OrderCreateCallback orderCreateCallback, ShareDetail orderResult) {
        this.orderCallback = orderCreateCallback;
        this.orderResult = orderResult;
    }

    @Override
    public final void run() {
        orderCallback.activity.orderStamp.setStampListener(new OverlayShownCallback(this));
        orderCallback.activity.orderStamp.show();
    }
}
