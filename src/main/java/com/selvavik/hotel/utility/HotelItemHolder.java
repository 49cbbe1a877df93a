/*
 * Caches the child views of one hotel list row. HotelListAdapter.getView creates one per inflated
 * row and stores it as the row's tag, then reads it back whenever the row is recycled.
 */
package com.selvavik.hotel.utility;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

/**
 * View holder for hotel item views.
 * 
 */
final class HotelItemHolder {

	final HotelListAdapter adapter;

	TextView nameView;
	TextView addressView;
	TextView distanceView;
	TextView roomStatView;
	TextView priceTipView;
	TextView priceView;
	
	RemoteImageView hotelImage;
	RemoteImageView promotionIcon;
	
	ImageView wifiIcon;
    ImageView parkIcon;
    ImageView subwayIcon;

	HotelItemHolder(HotelListAdapter adapter) {
		this.adapter = adapter;
	}
}
