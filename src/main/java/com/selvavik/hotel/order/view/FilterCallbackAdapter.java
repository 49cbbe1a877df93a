/*
 * Passes the start date, end date and night count from a text result straight to
 * CalenderPopup.setDatesWithNights.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.TextResultListener;

final class FilterCallbackAdapter implements TextResultListener {
	
	final CalenderPopup filter;

    FilterCallbackAdapter(CalenderPopup calenderpopup) {
        filter = calenderpopup;
    }

	@Override
	public final void onResult(String startDate, String endDate, int nights) {
		filter.setDatesWithNights(startDate, endDate, nights);
	}

}
