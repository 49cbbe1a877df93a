/*
 * Lists the activities that can handle an intent, each with its icon and label loaded through the
 * application's package manager. The row layout is inflated once, and its views are cached in a
 * ResolveViewHolder tag for reuse.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;

import java.util.List;

public final class ResolveInfoAdapter extends BaseAdapter {
	List<ResolveInfo> items;

	LayoutInflater inflater;

	public ResolveInfoAdapter(Context context, List<ResolveInfo> items2) {
		items = items2;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows are requested.
		return items == null ? 0 : items.size();

	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position itself serves as the row id.
		return position;

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ResolveViewHolder holder;
		if (view == null) {
			// The row is inflated without a parent, so the list view attaches it.
			view = inflater.inflate(R.layout.map_resolve_view, null);
			holder = new ResolveViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (ResolveViewHolder) view.getTag();
		}

		// getItem returns null when the list is null, and the view is then returned unbound.
		ResolveInfo item = (ResolveInfo) getItem(position);
		if (item != null && holder != null) {
			// The icon and label are loaded again on every bind, not cached in the holder.
			holder.iconView.setImageDrawable(item.loadIcon(HotelApp.getInstance().getPackageManager()));
			holder.nameView.setText(item.activityInfo.loadLabel(HotelApp.getInstance().getPackageManager()));
		}

		return view;
	}
}
