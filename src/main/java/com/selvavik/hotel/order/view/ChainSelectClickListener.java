/*
 * On click, clears the list's selected key and returns RESULT_OK with an empty intent before
 * leaving the screen.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChainSelectClickListener
        implements View.OnClickListener {

    ChainSelectClickListener(HotelChainList paramHotelChainList) {
        this.list = paramHotelChainList;
    }

    final HotelChainList list;

	@Override
	public final void onClick(View v) {
		list.selectedKey = null;
        // The intent carries no extras, which matches the cleared key.
        Intent intent = new Intent();
        list.setResult(Activity.RESULT_OK, intent);
        list.exit();
	}

}
