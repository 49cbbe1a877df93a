/*
 * A click leaves the new hotel list screen through its exit() method. The clicked view is not
 * used.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ListNewBackClickListener
        implements View.OnClickListener {
	
	final HotelListNewActivity activity;

    ListNewBackClickListener(HotelListNewActivity hotellistactivity) {
        activity = hotellistactivity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.exit();
	}

}
