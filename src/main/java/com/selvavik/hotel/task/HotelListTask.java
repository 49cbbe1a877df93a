package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.LogoUtils;

/**
 * Calls reportHotelError with the hotel's short code, its code processed by
 * LogoUtils.dropLeadingCode, and the paging, sorting, keyword and city values stored at
 * construction. The response and any caught exception go to the callback.
 */
public final class HotelListTask extends ProgressTask {
	Hotel hotel;
	/**
	 * pageIndex, pageSize and sortType are passed to the service unchanged.
	 */
	int pageIndex;
    int pageSize;
    int sortType;
    
	public HotelListTask(Context context, String message,
			ResultCallback callback, Hotel hotel,
			int pageIndex, int pageSize, int sortType, String keyword, String cityCode) {
		super(context, message);
		
		this.callback = callback;
		this.hotel = hotel;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.keyword = keyword;
		this.city = cityCode;
	}

	ResultCallback callback;
	String keyword;
	String city;
	Exception error;
	
	@Override
    protected final void postResult(Object result) {
        
        if (callback != null)
        	callback.onResult(result, error);
    }
	
	@Override
	protected final Object run(Object... params) {
		// A null hotel throws inside the try block, so it ends as a null result with error set
		// rather than crashing the task.
		ApiResponse result = null;
		try {
			
			result = DataConfig.hotelService
					.reportHotelError(hotel
							.getShortCode(),
							LogoUtils.dropLeadingCode(hotel
							.getCode()),
							pageIndex, pageSize,
							sortType, keyword, city);
        } catch (Exception e) {
			this.error = e;
		} 
		
		return result;
	}
	
}
