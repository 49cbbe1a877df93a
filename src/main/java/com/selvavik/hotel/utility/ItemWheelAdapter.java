/*
 * Serves Amenity names as rows of a wheel widget. b reports the row count and a builds or reuses a
 * centred TextView for a row. The caller records the selected row through setPosition, and
 * getCurrentItem maps that row back to its Amenity.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.util.DensityUtils;
import com.selvavik.hotel.model.Amenity;
import com.selvavik.hotel.order.view.R;

import java.util.ArrayList;

public final class ItemWheelAdapter extends kankan.wheel.widget.a {

	ArrayList<Amenity> items;
	/**
	 * Only setPosition changes this; the adapter never updates it on its own.
	 */
	int position = 0;
	Context context;

	public ItemWheelAdapter(Context context, ArrayList<Amenity> items) {
		this.items = items;
		this.context = context;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final Amenity getCurrentItem() {
		// Returns null for a null list or an out-of-range position; for example, position 3 with
		// three items gives null.
		if (this.items != null && this.position >= 0 && this.position < this.items.size()) {
			return this.items.get(position);
		}

		return null;
	}

	@Override
	public final int b() {
		// A null list yields zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final View a(int index, View convertView) {
		TextView text;
		// Style, gravity and padding are set only when a view is first created; a reused view only
		// has its text replaced.
		if (convertView == null) {
			text = new TextView(context);
			text.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			text.setTextAppearance(this.context, R.style.wheel_text_style);
			text.setGravity(Gravity.CENTER);
			// Horizontal padding is 5 raw pixels, while vertical padding is 5 dp converted to
			// pixels.
			text.setPadding(5, DensityUtils.dpToPx(context, 5.0F), 5, DensityUtils.dpToPx(context, 5.0F));
		} else {
			text = (TextView) convertView;
		}

		text.setText(items.get(index).getName());
		return text;
	}
}
