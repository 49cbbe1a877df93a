package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HotelActionReceiver extends BroadcastReceiver {

	final HotelActivity activity;
	
	HotelActionReceiver(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// Extra "type" picks the action: 0 reloads the hotel list, 1 reloads the position icon. A missing
		// extra or any other value does nothing.
		int action = -1;
		
		if (null != intent) {
			
			action = intent.getIntExtra("type", -1);
			
			switch (action) {
			
				case 0:
					this.activity.loadHotelList();
					break;
				case 1:
					this.activity.loadMyPositionImage();
					break;
			}
		}
	}
}
