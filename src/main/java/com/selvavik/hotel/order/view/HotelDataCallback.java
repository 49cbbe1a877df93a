package com.selvavik.hotel.order.view;

import com.selvavik.hotel.listener.HotelSelectListener;
import com.selvavik.hotel.model.Hotel;

final class HotelDataCallback implements HotelSelectListener {

	final HotelActivity activity;
	
	HotelDataCallback(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onHotelSelected(Hotel hotel) {
		
		// The event depends on search count and sort. A count of 1 logs "127"; otherwise sortType
		// 0 logs "105" and any other sort logs "104".
		if (activity.queryManager.searchCount == 1) {
			
			activity.appConfig.onEvent("127");
		} else {
			
			activity.appConfig.onEvent(activity.sortType == 0 ? "105" : "104");
		}
		
		this.activity.openHotelDetail(hotel);
	}
}
