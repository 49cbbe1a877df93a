/*
 * Builds a multiple-choice list with every brand from BrandCache plus a final "全部" row. It
 * restores the ticks from the bit string saved under filterHotel in the "settings" preferences,
 * and hands clicks to FilterItemClickListener.
 */
package com.selvavik.hotel.order.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.utility.EncodingUtils;

import java.util.ArrayList;

/**
 * 酒店筛选：按品牌多选，最后一行是“全部”，选择以位串存在 filterHotel
 */
public class HotelFilter extends HuoliActivity {
	boolean[] checked;
	ListView listView;
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("settings", 0);

		ArrayList<String> names = new ArrayList<String>();
		// Passing null asks BrandCache for the full brand list, without any city's names.
		for (Choice chain : HotelApp.chainData.getBrandsInOrder(null)) {
			names.add(chain.getValue());
		}
		names.add("全部");

		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		checked = new boolean[names.size()];
		// When nothing has been saved yet, the string is null, and then all rows start unchecked
		// if parseBits returns null.
		boolean[] saved = EncodingUtils.parseBits(settings.getString("filterHotel", null));
		// Copies only as far as the shorter array. For example, 3 saved bits against 5 rows leave
		// rows 3 and 4 unchecked, and extra saved bits beyond the rows are ignored.
		for (int i = 0; saved != null && i < saved.length && i < checked.length; i++) {
			checked[i] = saved[i];
			listView.setItemChecked(i, saved[i]);
		}
		listView.setOnItemClickListener(new FilterItemClickListener(this, (byte) 0));
		setContentView(listView);
	}
}
