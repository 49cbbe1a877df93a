package com.selvavik.hotel.order.view;

import android.view.View;

final class HotelShowClickListener implements View.OnClickListener {

	final HotelActivity activity;
	
	HotelShowClickListener(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// Cancels a pending map-centre search before switching the container to its left side.
		activity.mapView.cancelMeasure();
		activity.container.showLeft();
	}
}
