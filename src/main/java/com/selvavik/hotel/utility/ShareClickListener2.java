/*
 * Forwards a tap on the share button to the adapter's shareListener with the adapter's current
 * hotel, and does nothing when no listener is set.
 */
package com.selvavik.hotel.utility;

import android.view.View;

final class ShareClickListener2 implements View.OnClickListener {

	final RoomListAdapter adapter;
	
	ShareClickListener2(RoomListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.shareListener != null) {
			adapter.shareListener.onShareHotel(adapter.hotel);
		}
	}
	
}
