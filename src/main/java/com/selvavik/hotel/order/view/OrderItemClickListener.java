/*
 * Handles a tap on an order list row. After logging a Flurry event, it stores the row position in
 * selectedIndex and reads the BookingRequest at that position from the adapter. It then runs
 * HotelDetailTask with that request's product name, and QueryOrderDetailCallback handles the
 * reply.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.task.HotelDetailTask;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        FlurryAgent.logEvent("158");
        this.activity.selectedIndex = position;
        BookingRequest reOrder = (BookingRequest) parent.getAdapter().getItem(position);
        new HotelDetailTask(this.activity, "正在查询...", reOrder.getProductName(), new QueryOrderDetailCallback(this.activity)).execute(new Void[0]);
    }
}
