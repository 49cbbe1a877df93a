/*
 * Opens the calendar dialog anchored to the clicked view, preset with the order form's arrival and
 * departure dates.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {

	final HotelDetail detail;
	
    PopupClickListener(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onClick(View v) {
		// orderForm must be non-null by the time this view can be clicked.
		this.detail.calendarDialog.showWithDates(v, detail.orderForm.getArrDate(),
                detail.orderForm.getDepDate());
	}

}
