/*
 * Retry handler for the order list's error view. It makes the list visible and hides the error,
 * undoing what OrderListCallback set up, and then calls loadOrders again.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class OrderListRetryListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListRetryListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.listView.setVisibility(View.VISIBLE);
        activity.container.hideError();
        activity.loadOrders();
    }
}
