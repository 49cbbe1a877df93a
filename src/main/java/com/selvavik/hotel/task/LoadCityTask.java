/*
 * Fetches getPersonalInfoForButton for a city id on a background thread behind the progress
 * dialog, and returns the reply and any caught exception through the listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

public final class LoadCityTask extends ProgressTask {
	Exception error;
	ResultCallback listener;
	String cityId;

	@Override
	protected final Object run(Object[] params) {
		return fetchCity();
	}

	@Override
	protected final void postResult(Object result) {
		ApiResponse resp = (ApiResponse) result;
		if (listener != null) {
			listener.onResult(resp, error);
		}
	}

	public LoadCityTask(Context context, String cont, String cityId,
			ResultCallback listener) {
		super(context, cont);
		this.cityId = cityId;
		this.listener = listener;
	}

	private ApiResponse fetchCity() {
		ApiResponse response = null;
		try {
			response = DataConfig.hotelService.getPersonalInfoForButton(cityId);
		} catch (Exception e) {
			error = e;
		}
		return response;
	}

	/**
	 * Defers to ProgressTask.onCancelled, which drops the dialog and context references. After
	 * cancellation onPostExecute skips postResult.
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}
}
