/*
 * Broadcast receiver that finishes the held hotel activity on every broadcast it gets, without
 * reading the intent.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishActivityReceiver extends BroadcastReceiver {

	final HotelActivity activity;
	
	FinishActivityReceiver(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context arg0, Intent arg1) {
		
		this.activity.finish();
	} 
}
