/*
 * Caches the child views of one RoomListAdapter row, so a recycled row is rebound without looking
 * up its views again.
 */
package com.selvavik.hotel.utility;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DetailViewHolder {
	final RoomListAdapter owner;

	DetailViewHolder(RoomListAdapter roomListAdapter) {
		owner = roomListAdapter;
	}

	TextView titleView;
	TextView statusView;
	TextView ratingView;
	TextView priceView;
	TextView tagView;
	TextView addressView;
	TextView distanceView;
	TextView countView;
	TextView commentView;
	ImageView thumbnailView;
	View footerView;
	View divider;
	View ratingContainer;
}
