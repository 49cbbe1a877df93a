/*
 * Receives a picked date pair. It stores the date on the view and in searchParams.detail, updates
 * the date label and closes the calendar dialog.
 */
package com.selvavik.hotel.widget;

import com.selvavik.hotel.order.view.PairCallback;

final class SearchSideCityListener implements PairCallback {
	final SearchSideView view;
	SearchSideCityListener(SearchSideView view) {
		this.view = view;
	}

	@Override
	public void accept(String date, String code) {
		view.date = date;
		view.searchParams.detail = date;

		view.setDateText(date);
		view.calendarDialog.dismiss();
	}
}
