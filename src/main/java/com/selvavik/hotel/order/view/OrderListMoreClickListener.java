/*
 * Click handler for the order list's more footer. While activity.hasMore is true it calls
 * loadOrders for the next page. Once OrderListCallback has cleared hasMore, it only shows a
 * no-more-orders toast.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.widget.ToastUtil;

final class OrderListMoreClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListMoreClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.hasMore) {
            activity.loadOrders();
        } else {
            ToastUtil.makeToast(activity, "您没有更多订单了").show();
        }
    }

}
