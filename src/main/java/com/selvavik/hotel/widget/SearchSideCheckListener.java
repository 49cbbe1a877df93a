package com.selvavik.hotel.widget;

import android.widget.CompoundButton;

final class SearchSideCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SearchSideView view;
	SearchSideCheckListener(SearchSideView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked maps to 1 and unchecked to 0; searchParams.type gets the same value.
		if (isChecked) {
			view.selectedIndex = 1;
		} else {
			view.selectedIndex = 0;
		}
		view.searchParams.type = view.selectedIndex;
	}

}
