package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.PriceDetail;

/**
 * Fetches the getDepositAuth result in run and passes it to the callback in postResult. Any
 * exception caught in run is passed to the callback along with the result.
 */
public final class CityListTask extends ProgressTask {

	ResultCallback callback;
	/**
	 * Stays null on success, so a callback can use it to tell a failed call from a null response.
	 */
	Exception error;

	public CityListTask(Context context, String message, ResultCallback callback) {
		super(context, message);

		this.callback = callback;
	}

	@Override
	protected final Object run(Object[] params) {
		
		return loadCities();
	}

	/**
	 * Returns null and sets error when getDepositAuth throws. The callback receives both.
	 */
	private PriceDetail loadCities() {
		PriceDetail result = null;
		try {
			result = DataConfig.hotelService
					.getDepositAuth();

		} catch (Exception e) {
			error = e;
		}

		return result;
	}

	@Override
	protected final void postResult(Object result) {
		// A failed call gives null here, and the cast keeps it null.
		PriceDetail detail = (PriceDetail) result;
		if (callback != null)
			callback.onResult(detail, error);
	}

}
