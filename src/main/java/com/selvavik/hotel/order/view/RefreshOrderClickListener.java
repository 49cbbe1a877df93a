/*
 * Click handler that only calls exit() on the order list activity, whichever view was clicked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class RefreshOrderClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    RefreshOrderClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exit();
    }
}
