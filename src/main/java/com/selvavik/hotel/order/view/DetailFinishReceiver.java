/*
 * Closes the detail screen when any broadcast it is registered for arrives. The intent's content
 * is never read.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DetailFinishReceiver extends BroadcastReceiver {
	
	final HotelDetail detail;
	
    DetailFinishReceiver(HotelDetail hoteldetail) {
        super();
        this.detail = hoteldetail;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.detail.finish();
	}

}
