/*
 * Turns a pull-to-refresh into a room reload of the detail screen, with a null first argument and
 * the "pr" tag.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.RefreshCallback;

final class DetailRefreshCallback implements RefreshCallback {
	
	final HotelDetail detail;
	
    DetailRefreshCallback(HotelDetail hoteldetail) {
    	this.detail = hoteldetail;
    }

	@Override
	public final void onRefresh() {
		detail.refreshRooms(null, "pr");
	}

}
