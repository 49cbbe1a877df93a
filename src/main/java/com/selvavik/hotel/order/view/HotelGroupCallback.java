package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.task.ResultCallback;

final class HotelGroupCallback implements ResultCallback {

	final HotelActivity activity;
	
	String groupId;
	HotelInfo2 hotelInfo;
	
	public HotelGroupCallback(HotelActivity activity, HotelInfo2 hotelInfo, String groupId) {
		
		this.activity = activity;
		this.hotelInfo = hotelInfo;
		this.groupId = groupId;
	}
	
	@Override
	public final void onStart() {}

	@Override
	public final void onResult(Object result, Exception exception) {

		ApiResponse response;
		
		if (null != result) {
			
			response = (ApiResponse)result;
			
			// On code 1, the group id becomes the refer code before showLoadedPopupInfo runs with the
			// updated info. Other codes do nothing.
			if (response.getCode() == 1) {
				
				hotelInfo.getPrice().setReferCode(groupId);
				HotelActivity.showLoadedPopupInfo(activity, hotelInfo);
			}
		} else {
			
			exception.toString();
		}
	}
}
