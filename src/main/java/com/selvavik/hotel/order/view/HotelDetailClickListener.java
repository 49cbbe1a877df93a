/*
 * Opens the hotel detail screen for the order's hotel. It builds a Hotel that carries only the
 * name and code taken from the order, and passes 0 to HotelDetail.start.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.model.Hotel;

final class HotelDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    HotelDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Hotel hotel = new Hotel();
        hotel.setName(this.activity.order.getHotelName());
        hotel.setCode(this.activity.order.getHotelId());

        HotelDetail.start(this.activity, hotel, 0);
    }
}
