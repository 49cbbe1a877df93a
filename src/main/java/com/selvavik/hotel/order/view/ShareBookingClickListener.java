/*
 * Starts navigation to the order's hotel. It builds a Hotel from the order, reading latitude from
 * getUnitPrice, longitude from getDiscount and phone from getCancelRule. The Hotel is passed to
 * HotelActions.navigateToHotel and logged through the app tracker, and a Flurry event follows.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.HotelActions;

final class ShareBookingClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareBookingClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Hotel hotel = new Hotel();
        hotel.setCode(this.activity.order.getHotelId());
        hotel.setLatitude(this.activity.order.getUnitPrice());
        hotel.setLongitude(this.activity.order.getDiscount());
        hotel.setPhone(this.activity.order.getCancelRule());
        hotel.setName(this.activity.order.getHotelName());
        HotelActions.navigateToHotel(this.activity, hotel);

        HotelApp.getInstance().tracker.logHotel(hotel);

        FlurryAgent.logEvent("221");
    }
}
