/*
 * Spreads a loaded promotion list over the activity: the promotion list, the auto-scrolling bar,
 * the more view, and the icon of the first promotion.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.task.ResultCallback;

final class PromotionLoadCallback implements ResultCallback {

	final HotelActivity activity;
	
	PromotionLoadCallback(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {}

	@Override
	public final void onResult(Object result, Exception exception) {
		
		ApiResponse response;
		BundleList bundleList;
		
		// An exception in any step, such as a failed cast, is caught and dropped, so the steps
		// after it do not run.
		try {
			
			if (null != result) {
				
				response = (ApiResponse)result;
				
				if (null != response) {
					
					bundleList = (BundleList)response.getData();
					
					// Nothing changes for a null or empty list. With at least one entry, element 0
					// is the one passed to loadPromotionIcon.
					if (null != bundleList && bundleList.size() > 0) {
						
						activity.promotionList.setPromotions(bundleList);
						
						activity.promotionBarView.setPromotions(bundleList);
						activity.promotionBarView.startAutoScroll();
						// A new click listener is set on the bar each time a list arrives.
						activity.promotionBarView.setOnClickListener(new PromotionClickListener(this));
						
						activity.moreView.setPromotions(bundleList);
						
						activity.loadPromotionIcon((HotelInfo) bundleList.get(0));
					}
				}
			}
		} catch(Exception e) {
			
		}
	}
}
