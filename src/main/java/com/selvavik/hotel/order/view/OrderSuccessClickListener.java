package com.selvavik.hotel.order.view;

import android.view.View;

/**
 * Title-bar return button after a successful order. It logs the click and broadcasts that the order
 * flow is finished.
 */
final class OrderSuccessClickListener implements View.OnClickListener {
    final OrderCreateCallback orderCallback;

    OrderSuccessClickListener(OrderCreateCallback orderCreateCallback) {
        this.orderCallback = orderCreateCallback;
    }

    @Override
    public final void onClick(View view) {
        HotelApp.getInstance().analytics.log("113");
        orderCallback.activity.sendOrderFinishBroadcast();
    }
}
