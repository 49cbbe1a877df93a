/*
 * Handles taps on a room row's booking button by passing that row's RoomType to the adapter's
 * bookListener. The listener is read at click time, and nothing happens when it is null.
 */
package com.selvavik.hotel.utility;

import android.view.View;

import com.selvavik.hotel.model.RoomType;

final class BedBookClickListener implements View.OnClickListener {

	final RoomType bed;
	final int position;
	final RoomListAdapter adapter;
	
	BedBookClickListener(RoomListAdapter adapter, RoomType bed, int position) {
		this.adapter = adapter;
		this.bed = bed;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.bookListener != null) {
			adapter.bookListener.onResult(bed);
		}
	}
	
}
