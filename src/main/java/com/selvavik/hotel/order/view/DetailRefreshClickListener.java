/*
 * A click leaves the detail screen by calling exit(). It triggers no reload.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DetailRefreshClickListener
        implements View.OnClickListener {

	final HotelDetail detail;
	
	private DetailRefreshClickListener(HotelDetail hoteldetail) {
		this.detail = hoteldetail;
	}

    /* synthetic */ DetailRefreshClickListener(HotelDetail hoteldetail, byte byte0) {
    	this(hoteldetail);
    }
	@Override
	public final void onClick(View v) {
		detail.exit();
	}

}
