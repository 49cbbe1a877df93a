/*
 * Shows, as a plain list, the hotels that HotelActivity hands over in the intent. Tapping a row
 * opens HotelDetail with the sortType from the intent.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.utility.HotelListAdapter;
import com.selvavik.hotel.widget.TitleBar;

import java.util.List;

/**
 * 以列表方式显示地图上的酒店
 */
public class HotelListNewActivity extends HuoliActivity {
	List<Hotel> hotels;
	int sortType;

	public static void start(HotelActivity activity, int sortType) {
		Intent intent = new Intent(activity, HotelListNewActivity.class);
		// The HotelSearchResult and the sort type travel as extras, and onCreate reads them back
		// under the same keys.
		intent.putExtra("hotelList", activity.getHotelList());
		intent.putExtra("sortType", sortType);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list_activity);
		HotelSearchResult result = (HotelSearchResult) getIntent().getSerializableExtra("hotelList");
		sortType = getIntent().getIntExtra("sortType", 0);
		if (result != null) {
			// A missing extra leaves hotels null, and the adapter gets null.
			hotels = result.getDisplayHotels();
		}

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setLeftListener(new ListNewBackClickListener(this));
		titleBar.showTitle().setTitle("酒店列表");

		ListView listView = (ListView) findViewById(R.id.hotelList_lv);
		// No footer is added, so the list shows only what arrived in the intent and offers no
		// loading of more hotels.
		listView.setAdapter(new HotelListAdapter(this, listView, hotels, 0, null));
		listView.setOnItemClickListener(new HotelListItemClickListener(this));
	}

	final void openHotel(Hotel hotel) {
		HotelDetail.start(this, hotel, sortType);
	}

}
