/*
 * Holds one order row's four text views, filled when OrderListAdapter inflates the row.
 */
package com.selvavik.hotel.utility;

import android.widget.TextView;

final class OrderViewHolder {
	final OrderListAdapter owner;

	OrderViewHolder(OrderListAdapter orderListAdapter) {
		owner = orderListAdapter;
	}

	TextView checkInDateView;
	TextView hotelNameView;
	TextView orderIdView;
	TextView statusView;
}
