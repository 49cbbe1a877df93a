package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.BookingRequest;

/**
 * Fetches one booking request through getOrderDetail with the id given at construction, then
 * delivers the result and any caught exception to the callback. Without a callback the result is
 * dropped.
 */
public final class HotelDetailTask extends ProgressTask {

	String hotelId;
	ResultCallback callback;

	public HotelDetailTask(Context context, String message, String hotelId,
			ResultCallback callback) {
		super(context, message);

		this.hotelId = hotelId;
		this.callback = callback;
	}

	/**
	 * Null unless the service call threw.
	 */
	Exception error;

	@Override
	protected final Object run(Object[] params) {
		
		return loadDetail();
	}

	/**
	 * The hotelId is passed as getOrderDetail's argument. The result is null, with error set, when
	 * that call throws.
	 */
	private BookingRequest loadDetail() {
		BookingRequest result = null;
		try {
			result = DataConfig.hotelService
					.getOrderDetail(hotelId);

		} catch (Exception e) {
			error = e;
		}

		return result;
	}

	@Override
	protected final void postResult(Object result) {
		// A failed call passes null here together with the exception.
		BookingRequest detail = (BookingRequest) result;
		if (callback != null)
			callback.onResult(detail, error);
	}

}
