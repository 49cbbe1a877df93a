/*
 * Binds BookingRequest entries to order list rows. setOrders only swaps the list reference, so the
 * caller must notify the adapter for the list to refresh. getView inflates a row once and keeps
 * its text views in an OrderViewHolder tag for reuse. Each bind shows the hotel name, the stay
 * dates, the first room's value as an order number, and the currency text colored by pay status.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.query.ViewFinder;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.KeyValuePair;
import com.selvavik.hotel.order.view.R;

import java.util.ArrayList;

public final class OrderListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<BookingRequest> orders;

	public OrderListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final void setOrders(ArrayList<BookingRequest> orders) {
		this.orders = orders;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so getView is not asked for rows before setOrders.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public final Object getItem(int position) {
		// An out-of-range position throws from the list rather than returning null.
		return orders == null ? null : orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids do not distinguish orders.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OrderViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.order_list_item, null);
			holder = new OrderViewHolder(this);
			ViewFinder finder = new ViewFinder(view);
			holder.hotelNameView = finder.find(R.id.hotelName_tv).getTextView();
			holder.checkInDateView = finder.find(R.id.checkInDate_tv).getTextView();
			holder.orderIdView = finder.find(R.id.orderId_tv).getTextView();
			holder.statusView = finder.find(R.id.orderStats_tv).getTextView();
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}

		// Cleared first because a recycled row may still show a previous order's number, and the
		// number is set only when a first room value exists.
		holder.orderIdView.setText("");
		BookingRequest orderdata = orders.get(position);

		holder.hotelNameView.setText(orderdata.getHotelName());
		// Example: "2-1" and "2-3" display as "2-1 至 2-3".
		String checkInDate = orderdata.getArrDate() + " 至 " + orderdata.getDepDate();
		holder.checkInDateView.setText(checkInDate);
		ArrayList<KeyValuePair> rooms = orderdata.getRooms();

		if (rooms != null && rooms.size() > 0) {
			KeyValuePair kvp = rooms.get(0);
			if (!TextUtils.isEmpty(kvp.value)) {
				holder.orderIdView.setText("订单编号 " + kvp.value);
			}
		}

		// Both branches show the currency text; pay status 0 selects the valid color, and any
		// other value selects the invalid one.
		if (orderdata.getPayStatus() == 0) {
			String status = orderdata.getCurrency();
			holder.statusView.setText(status);
			holder.statusView.setTextColor(context.getResources().getColor(R.color.order_status_valid));
		} else {
			holder.statusView.setText(orderdata.getCurrency());
			holder.statusView.setTextColor(context.getResources().getColor(R.color.order_status_invalid));
		}

		return view;
	}

}
