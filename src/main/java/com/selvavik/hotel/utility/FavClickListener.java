/*
 * Forwards a tap on the favourite button to the adapter's favListener. It hands over this row's
 * icon and label views along with the adapter's current hotel, so the callback can restyle them.
 */
package com.selvavik.hotel.utility;

import android.view.View;

final class FavClickListener implements View.OnClickListener {

	final DetailViewHolder holder;
	final RoomListAdapter adapter;
	
	FavClickListener(RoomListAdapter adapter, DetailViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (adapter.favListener != null) {
			adapter.favListener.onFavoriteClick(holder.thumbnailView, holder.tagView, adapter.hotel);
		}
	}
	
}
