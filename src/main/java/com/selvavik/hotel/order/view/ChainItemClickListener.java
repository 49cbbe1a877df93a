/*
 * Handles a tap on a chain list row. Tapping the selected name clears the selection, and tapping
 * another name selects and logs it. The list is then refreshed, the matching brand is returned as
 * the "hotelGroup" extra, and the screen exits.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Choice;

final class ChainItemClickListener implements AdapterView.OnItemClickListener {

	final HotelChainList chainList;
	
	ChainItemClickListener(HotelChainList chainList) {
		
		this.chainList = chainList;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		Choice item;
		
		item = (Choice)adapterView.getAdapter().getItem(position);
			
		// Rows are matched by name. TextUtils.equals treats two nulls as equal, so a row with a
		// null name, tapped while nothing is selected, counts as a repeat tap.
		if (TextUtils.equals(item.getName(), this.chainList.selectedKey)) {
			
			this.chainList.selectedKey = null;
		} else {
			
			this.chainList.selectedKey = item.getName();
			// Logged only on a new selection, as "103:" followed by the chosen name.
			HotelApp.getInstance().analytics.log("103:" + this.chainList.selectedKey);
		}
			
		this.chainList.adapter.notifyDataSetChanged();
		Intent result = new Intent();
		// The result is always RESULT_OK. After a clear, getBrand is called with null.
		result.putExtra("hotelGroup", this.chainList.chainHelper.getBrand(this.chainList.selectedKey));
		this.chainList.setResult(Activity.RESULT_OK, result);
		this.chainList.exit();
	}
}
