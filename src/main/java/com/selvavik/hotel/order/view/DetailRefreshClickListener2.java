/*
 * Same behaviour as DetailClickListener: any click on the bound view calls exit on the held
 * OrderDetailActivity.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DetailRefreshClickListener2 implements View.OnClickListener {
    final OrderDetailActivity activity;

    DetailRefreshClickListener2(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.exit();
    }
}
