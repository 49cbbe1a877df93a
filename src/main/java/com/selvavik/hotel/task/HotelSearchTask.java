package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

/**
 * Runs findUser with city, keyword and the stay dates, then passes the response and any caught
 * exception to the callback. The constructor takes city before keyword and dates, and the same
 * order is kept in the call.
 */
public final class HotelSearchTask extends ProgressTask {

	public HotelSearchTask(final Context context, final String city,
			final String keyword, final String startDate, final String endDate,
			final ResultCallback callback) {
		// Uses the constructor without a message, unlike the other progress tasks shown.
		super(context);
		
		// startDate becomes checkIn and endDate becomes checkOut.
		this.checkIn = startDate;
		this.city = city;
		this.keyword = keyword;
		this.checkOut = endDate;
		this.callback = callback;
	}
	
	private String city;
	private String keyword;
	private String checkIn;
	private String checkOut;
	
	ResultCallback callback;
	Exception error ;
	
	@Override
    protected final void postResult(final Object result) {
        
        if (this.callback != null)
        	this.callback.onResult(result, this.error);
    }

	@Override
	protected final Object run(final Object[] params) {
		
		ApiResponse result = null;
		
		try {
			
			result = DataConfig.hotelService
					.findUser(
							this.city, this.keyword, this.checkIn, this.checkOut);
			
		} catch (Exception e) {
			this.error = e;
		} 
		
		return result;
	}

	
}
