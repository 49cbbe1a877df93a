package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

/**
 * Asks for a password reset through forgetPassword. Nothing is written locally here.
 */
public final class HotelSaveTask extends ProgressTask {

	String hotelId;
	String city;
	String keyword;
	ResultCallback callback;
	
	public HotelSaveTask(Context context, String message,
			String hotelId, String city, String keyword, ResultCallback callback) {
		super(context, message);
		
		this.hotelId = hotelId;
		this.city = city;
		this.keyword = keyword;
		this.callback = callback;
	}

	Exception error;
	
	@Override
	protected final Object run(Object[] params) {
		
		return loadHotel();
	}

	private ApiResponse loadHotel() {
		ApiResponse result = null;
		
		try {
			// The hotelId, city and keyword fill forgetPassword's phoneNo, userName and code parameters, in
			// that order.
			result = DataConfig.hotelService
					.forgetPassword(hotelId, city, keyword);
			
		} catch (Exception e) {
			error = e;
		}
		
		return result;
	}

	@Override
    protected final void postResult(Object result) {
		ApiResponse response = (ApiResponse) result;
		if (callback != null)
        	callback.onResult(response, error);
	}	
	
}
