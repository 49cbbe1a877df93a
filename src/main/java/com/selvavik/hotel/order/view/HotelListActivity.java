package com.selvavik.hotel.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.utility.HotelListAdapter;
import com.selvavik.hotel.widget.TitleBar;

import java.util.List;

/**
 * 酒店列表，分页显示，底部点击加载更多
 */
public class HotelListActivity extends HuoliActivity {
	/**
	 * Shows the hotels of a HotelSearchResult passed in the intent. The date comes from the
	 * result's title, and the footer row for loading more appears only when the adapter reports
	 * more hotels. Tapping a row opens HotelDetail with the sortType from the intent.
	 */
	HotelListAdapter adapter;
	ListView listView;
	View footerView;
	List<Hotel> hotels;
	String date;
	int sortType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list_activity);
		HotelSearchResult result = (HotelSearchResult) getIntent().getSerializableExtra("hotelList");
		sortType = getIntent().getIntExtra("sortType", 0);
		// Without a "hotelList" extra, hotels and date stay null, and the adapter is built with a
		// null list.
		if (result != null) {
			hotels = result.getDisplayHotels();
			date = result.getTitle();
		}

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setLeftListener(new ListBackClickListener(this));
		titleBar.showTitle().setTitle("酒店列表");

		listView = (ListView) findViewById(R.id.hotelList_lv);
		footerView = LayoutInflater.from(this).inflate(R.layout.hotel_list_foot, null);
		footerView.setOnClickListener(new ListFooterClickListener(this));
		adapter = new HotelListAdapter(this, listView, hotels, 0, null);
		// The footer is added before setAdapter, which older ListView versions require. The false
		// flag makes the footer row itself not selectable, so only its click listener reacts.
		if (adapter.hasMore()) {
			listView.addFooterView(footerView, null, false);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	final void openHotel(Hotel hotel) {
		// Passes on the sortType from the intent, which defaults to 0.
		HotelDetail.start(this, hotel, sortType);
	}

}
