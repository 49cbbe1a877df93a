/*
 * On click, restarts the hotel search from the user's current location.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class HotelResetClickListener implements View.OnClickListener {

	final HotelActivity activity;
	
	HotelResetClickListener(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
        
		// The pending map-centre search is cancelled and autoLocate cleared before the query is
		// reset and locating starts again.
		activity.mapView.cancelMeasure();
        
        activity.autoLocate = false;
        activity.resetQuery();
        activity.startLocating();
        
        // Logs "20" for sort type 0 and "126" otherwise.
        if (activity.sortType == 0) {
        	
        	activity.appConfig.log("20");
        } else {
        	
        	activity.appConfig.log("126");
        }
    }
}
