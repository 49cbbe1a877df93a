/*
 * Shows the hotel brands for a city so the user can pick one. It reads the currently chosen brand
 * and the city from the intent. It then asks the database for the chain names in that city and
 * lets BrandCache order the full brand list around them. The list adapter and the click listeners
 * get this activity and read its fields.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.utility.BrandCache;
import com.selvavik.hotel.widget.TitleBar;

import java.util.List;

/**
 * 品牌列表界面：城市里有的品牌排在前面，没有的置灰
 */
public class HotelChainList extends HuoliActivity {
	String selectedKey;
	String[] hotelChainNames;
	List<Choice> chains;
	ListView listView;
	ChainListAdapter adapter;
	BrandCache chainHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotelchain_list);
		// Holds the brand already chosen by the caller, and may be null when the extra was not
		// given.
		selectedKey = getIntent().getStringExtra("brandName");

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("选择品牌");
		titleBar.setLeftListener(new ChainListBackListener(this));
		// The right-hand "全部" text gets its own listener, separate from the row clicks.
		titleBar.showRightText().setTitle("全部").setClickListener(new ChainSelectClickListener(this));

		chainHelper = HotelApp.chainData;
		hotelChainNames = HotelApp.getInstance().dataManager.getChainsByCity(getIntent().getStringExtra("cityName"));
		// The city's chain names go to getBrandsInOrder, which builds the ordered list the adapter
		// shows.
		chains = chainHelper.getBrandsInOrder(hotelChainNames);

		listView = (ListView) findViewById(R.id.chainlist);
		adapter = new ChainListAdapter(this, (byte) 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChainItemClickListener(this));
	}

	public static void start(Activity context, String brandName, String cityName) {
		Intent intent = new Intent(context, HotelChainList.class);
		intent.putExtra("brandName", brandName);
		intent.putExtra("cityName", cityName);
		// Started for a result with request code 11, so the caller's onActivityResult receives 11
		// with the choice.
		context.startActivityForResult(intent, 11);
	}
}
