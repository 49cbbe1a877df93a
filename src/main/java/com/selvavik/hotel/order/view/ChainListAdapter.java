/*
 * Feeds the chain rows of a HotelChainList screen into a list view, reading that screen's chains,
 * hotelChainNames, selectedKey and listView fields on every call. getView inflates a row once,
 * keeps its views in a ChainViewHolder stored as the row tag, and then binds the text colour, logo
 * and selection mark from the Choice at that position.
 */
package com.selvavik.hotel.order.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.e.HotelMarkerFactory;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.widget.RemoteImageView;

final class ChainListAdapter extends BaseAdapter {
    
    final HotelChainList list;
    
    private ChainListAdapter(HotelChainList paramHotelChainList) {
        super();
        this.list = paramHotelChainList;
    }

    /* synthetic */ ChainListAdapter(HotelChainList paramHotelChainList, byte paramByte) {
        this(paramHotelChainList);
    }

    @Override
	public final int getCount() {
		// A null chain list shows as an empty list instead of failing.
		if (this.list.chains == null) {
			return 0;
		}
		return list.chains.size();
	}

	@Override
	public final Object getItem(int position) {
		if (this.list.chains == null) {
			return null;
		}
		return this.list.chains.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChainViewHolder viewHolder;

		// A row is inflated only when no recycled view is offered. A recycled view carries its
		// holder in the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(list).inflate(
					R.layout.hotelchain_list_item, null);
			viewHolder = new ChainViewHolder(this);
			viewHolder.imageView = ((RemoteImageView) convertView
					.findViewById(R.id.chainImg));
			viewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.chainName));
			viewHolder.selectView = convertView
					.findViewById(R.id.selectImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChainViewHolder) convertView.getTag();
		}
		Choice chain = (Choice) getItem(position);
        // Black is set on each bind because a recycled row may still be grey from an earlier item.
        viewHolder.nameView.setTextColor(Color.BLACK);
		viewHolder.nameView.setText(chain.getValue());
        // When hotelChainNames is null, no row is greyed. Otherwise a chain whose name is not in
        // it is drawn grey.
        if (list.hotelChainNames != null && !EncodingUtils.containsString(list.hotelChainNames, chain.getName())) {
            viewHolder.nameView.setTextColor(0xff97999e);
        }
		
		// A local drawable found for the chain name is used first. Only when there is none is the
		// label loaded remotely, with the position and the list view passed along.
		Drawable logoDrawable = HotelMarkerFactory.getCityDrawable(this.list, chain.getName());
		if (logoDrawable != null) {
			viewHolder.imageView.setImageDrawable(logoDrawable);
		} else if (chain != null) {
			viewHolder.imageView.loadImageWithDefault(chain.getLabel(), position,
					list.listView);
		}
		
		// Only the row whose name equals selectedKey shows the mark. Setting GONE on the others
		// clears marks left on recycled rows.
		if (TextUtils.equals(this.list.selectedKey, chain.getName())) {
			viewHolder.selectView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
