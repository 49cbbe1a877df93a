/*
 * Opens the tapped hotel after stamping it with the list's date as check-in and the following day
 * as check-out.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.DateUtils;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final HotelListActivity activity;

    ListItemClickListener(HotelListActivity hotellistactivity) {
        activity = hotellistactivity;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
        // A null or empty hotel list makes the tap do nothing.
        if (activity.hotels == null || activity.hotels.size() <= 0)
            return;
        // The position indexes hotels directly, so rows must map one to one onto that list.
        Hotel hotel = activity.hotels.get(position);
        if (hotel == null)
            return;
        String checkIn = activity.date;
        String checkOut = DateUtils.getNextDay(activity.date);
        // With an empty date the hotel keeps the dates it already had, and only the next day's
        // value is computed.
        if (!TextUtils.isEmpty(checkIn)) {
            hotel.setCheckIn(checkIn);
            hotel.setCheckOut(checkOut);
        }
        activity.openHotel(hotel);
	}

}
