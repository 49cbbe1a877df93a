package com.selvavik.hotel.order.view;

import android.view.View;

final class ListFooterClickListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
    ListFooterClickListener(HotelListActivity hotellistactivity) {
        activity = hotellistactivity;
    }

	@Override
	public final void onClick(View v) {
		// The footer is removed only once the adapter reports no more items; otherwise the tap
		// does nothing here.
		if (!activity.adapter.hasMore())
			activity.listView.removeFooterView(activity.footerView);
	}

}
