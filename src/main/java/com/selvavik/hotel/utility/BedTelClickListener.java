/*
 * Handles taps on the booking footer that room rows show when the hotel is not selected. It passes
 * the row's RoomType to the adapter's bookListener, the same callback the booking button uses.
 */
package com.selvavik.hotel.utility;

import android.view.View;

import com.selvavik.hotel.model.RoomType;

final class BedTelClickListener implements View.OnClickListener {

	final RoomType bed;
	final int position;
	final RoomListAdapter adapter;
	
	BedTelClickListener(RoomListAdapter adapter, RoomType bed, int position) {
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
