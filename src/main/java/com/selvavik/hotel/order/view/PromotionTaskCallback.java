/*
 * Runs when a promotion load finishes and refreshes the map overlay prices for an active
 * promotion.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.utility.LoadCallback;

final class PromotionTaskCallback implements LoadCallback {

	final HotelActivity activity;
	final HotelInfo promotion;
	
	PromotionTaskCallback(HotelActivity activity, HotelInfo promotion) {
		
		this.activity = activity;
		this.promotion = promotion;
	}

	@Override
	public final void onLoaded() {

		// Acts only for a non-null promotion whose status is 1; other statuses leave the overlays
		// as they are.
		if (null != promotion && promotion.getStatus() == 1) {
			
			if (TextUtils.equals(promotion.getPicUrl(), promotion.getPicUrl())) {
				
				activity.overlayManager.refreshPrices(activity);
			}
		}
	}
}
