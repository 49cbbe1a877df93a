package com.selvavik.hotel.order.view;

import android.view.View;

final class DetailDismissClickListener
        implements View.OnClickListener {

	final HotelDetail detail;
	
    DetailDismissClickListener(HotelDetail hotelDetail) {
		this.detail = hotelDetail;
	}

	@Override
	public final void onClick(View v) {
		// The servicePopup field must be set before this listener can fire.
		this.detail.servicePopup.dismiss();
	}

}
