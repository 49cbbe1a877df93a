/*
 * Receives a token and extra pair. If an order form exists, it stores them as the detail's
 * hotelKey and hotelCity and reloads rooms with "201" and "s".
 */
package com.selvavik.hotel.order.view;

final class DetailCallbackImpl implements PairCallback {
	
	final HotelDetail detail;
	
    DetailCallbackImpl(HotelDetail hoteldetail) {
    	this.detail = hoteldetail;
    }

	@Override
	public final void accept(String token, String extra) {
        if (this.detail.orderForm != null) {
        	detail.hotelKey = token;
        	detail.hotelCity = extra;
            this.detail.refreshRooms("201", "s");
        }
	}

}
