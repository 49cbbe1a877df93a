/*
 * Applies a new-message notice result to the activity's more view and badge.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.NewMessageNotice;
import com.selvavik.hotel.task.ResultCallback;

final class HotelDetailLoadCallback implements ResultCallback {

	final HotelActivity activity;
	
	HotelDetailLoadCallback(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {}

	@Override
	public final void onResult(Object result, Exception exception) {
		
		ApiResponse response;
		NewMessageNotice notice;
		
		// Only code-1 responses act; a null result or another code leaves the view and badge
		// unchanged.
		if (null != result) {
			
			response = (ApiResponse)result;
			
			if (response.getCode() == 1) {
				
				if (null != response.getData()) {
					
					notice = (NewMessageNotice)response.getData();
					
					if (null != notice) {
						
						// The old notice count is cleared before the new message count is added to
						// the badge.
						activity.getMoreView().clearNoticeCount();
						activity.increaseBadge(notice.getNewMsgCount());
						
						activity.moreView.setOrderNotice(notice);
					}
				} else {
					
					// A code-1 response with no data clears the order notice by passing null.
					activity.moreView.setOrderNotice((NewMessageNotice) null);
				}
			}
		}
	}
}
