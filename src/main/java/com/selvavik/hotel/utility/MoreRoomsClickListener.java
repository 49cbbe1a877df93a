package com.selvavik.hotel.utility;

import android.view.View;

/**
 * Only delegates to moreRoomsListener. The adapter's expand state is not changed here.
 */
final class MoreRoomsClickListener implements View.OnClickListener {

	final DetailViewHolder holder;
	final RoomListAdapter adapter;
	
	MoreRoomsClickListener(RoomListAdapter adapter, DetailViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		
		//might be better to put the logic in one class of controller.
		if (adapter.moreRoomsListener != null) {
			adapter.moreRoomsListener.onMoreRooms();
		}
	}
	
}
