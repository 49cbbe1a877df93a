package com.selvavik.hotel.order.view;

final class DetailCallbackImpl implements PairCallback {
	
	final HotelDetail detail;
	
    DetailCallbackImpl(HotelDetail hoteldetail) {
    	this.detail = hoteldetail;
    }

	@Override
	public final void accept(String token, String extra) {
        // Token and extra are stored, and the reload is started, only while an order exists.
        // Otherwise both values are dropped.
        if (this.detail.order != null) {
        	detail.token = token;
        	detail.extra = extra;
            this.detail.loadDetail("201", "s");
        }
	}

}
