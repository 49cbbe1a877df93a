package com.selvavik.hotel.order.view;

import android.view.View;

import com.flurry.android.r;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.IntentUtils;

/**
 * Opens the map for the order's hotel.
 */
final class ShareBookingClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareBookingClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the fields the map needs are copied from the order: id, coordinates, phone and
        // name.
        Hotel hotel = new Hotel();
        hotel.setId(this.activity.order.getHotelId());
        hotel.setLatitude(this.activity.order.getLatitude());
        hotel.setLongitude(this.activity.order.getLongitude());
        hotel.setPhone(this.activity.order.getHotelPhone());
        hotel.setName(this.activity.order.getHotelName());
        IntentUtils.showMap(this.activity, hotel);

        // The same hotel object is logged after the map is opened.
        HotelApp.getInstance().tracker.logHotel(hotel);

        r.b("221");
    }
}
