/*
 * Forwards a tapped room row to the detail's hotelAdapter, but only when that room's guest count
 * is 1.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.RoomType;

final class DetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final HotelDetail detail;

    DetailItemClickListener(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
        // Any exception, such as a failed cast of the row item, ends the click silently.
        try {
            RoomType room = (RoomType)parent.getAdapter().getItem(position);
            if (room.getGuestCount() == 1)
            	detail.hotelAdapter.onResult(room);
            else
                return;
		} catch (Exception e) {
            return;
        }
	}

}
