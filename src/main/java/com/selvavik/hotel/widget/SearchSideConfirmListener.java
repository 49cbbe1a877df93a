/*
 * Dismiss callback linking SearchSideView to its activity. Closing triggers
 * searchAtCurrentLocation, and a null searchParams also prevents the call.
 */
package com.selvavik.hotel.widget;

final class SearchSideConfirmListener implements DismissCallback {
	final SearchSideView view;
	SearchSideConfirmListener(SearchSideView view) {
		this.view = view;
	}

	@Override
	public void onDismiss() {
		// Searches only when a location is set.
		if (view.searchParams != null && view.searchParams.location != null) {
			view.activity.searchAtCurrentLocation();
		}
	}
}
