/*
 * Holds one resolve row's icon and name views for reuse by ResolveInfoAdapter.
 */
package com.selvavik.hotel.utility;

import android.widget.ImageView;
import android.widget.TextView;

final class ResolveViewHolder {

	final ResolveInfoAdapter owner;

	ImageView iconView;

	TextView nameView;

	ResolveViewHolder(ResolveInfoAdapter resolveInfoAdapter) {
		owner = resolveInfoAdapter;
	}

}
