package com.selvavik.hotel.order.view;

import android.view.View;

final class ListFooterClickListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
    ListFooterClickListener(HotelListActivity hotellistactivity) {
        activity = hotellistactivity;
    }

	@Override
	public final void onClick(View v) {
		// Each tap shows one more page; the footer goes once the adapter has no more items.
		if (!activity.adapter.loadMore())
			activity.listView.removeFooterView(activity.footerView);
	}

}
