package com.selvavik.hotel.task;

import android.os.AsyncTask;

import com.selvavik.hotel.data.HotelDbHelper;
import com.selvavik.hotel.model.Hotel;

/**
 * Writes one hotel's updated status to the local database in the background. It uses the activity
 * held by the given ActivityResultHandler as the context for the database helper.
 */
final class SaveHotelTask extends AsyncTask {
	SaveHotelTask(final ActivityResultHandler activityResultHandler, final Hotel h) {
		handler = activityResultHandler;
		hotel = h;
	}

	final ActivityResultHandler handler;
	final Hotel hotel;

	@Override
	protected final Object doInBackground(final Object[] params) {
		// The handler's activity must still be set when this runs, because it is the helper's
		// context.
		HotelDbHelper helper = HotelDbHelper.getInstance(handler.activity);
		helper.updateHotelStatus(hotel);
		return null;
	}
}
