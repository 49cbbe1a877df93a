/*
 * A click leaves the hotel list screen through its exit() method. The clicked view is not used.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ListBackClickListener
        implements View.OnClickListener {

    ListBackClickListener(HotelListActivity hotellistactivity) {
        activity = hotellistactivity;
    }
    
    final HotelListActivity activity;

	@Override
	public final void onClick(View v) {
		activity.exit();
	}

}
