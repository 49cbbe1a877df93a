/*
 * Logs an analytics event for a tapped hotel, then opens its detail page.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.e.HotelTapListener;
import com.selvavik.hotel.model.Hotel;

final class HotelDataCallback implements HotelTapListener {

	final HotelActivity activity;
	
	HotelDataCallback(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onHotelTap(Hotel hotel) {
		
		// Event "127" is logged when searchCount is exactly 1; otherwise "105" for sort type 0 and
		// "104" for any other sort type.
		if (activity.queryManager.searchCount == 1) {
			
			activity.appConfig.log("127");
		} else {
			
			activity.appConfig.log(activity.sortType == 0 ? "105" : "104");
		}
		
		this.activity.openHotelDetail(hotel);
	}
}
