/*
 * Click handler that calls exit on the held OrderDetailActivity for any click, whichever view was
 * clicked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    DetailClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.exit();
    }
}
