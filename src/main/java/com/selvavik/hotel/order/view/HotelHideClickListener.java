package com.selvavik.hotel.order.view;

import android.view.View;

final class HotelHideClickListener implements View.OnClickListener {

	final HotelActivity activity;
	
	HotelHideClickListener(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// Cancels a pending map-centre search before switching the container to its right side.
		activity.mapView.cancelMeasure();
		activity.container.showRight();
	}
}
