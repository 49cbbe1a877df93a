/*
 * Calls getUserMessages on a pool thread and passes the response and any caught exception to the
 * callback.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.order.view.HotelActivity;

/**
 * Loads the user's message notice without a dialog; the callback gets the response and any caught
 * exception unless the task was cancelled.
 */
public final class FetchCityListTask extends AsyncTaskBase {

    HotelActivity activity;
    ResultCallback callback;
    Exception error;

    public FetchCityListTask(HotelActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ApiResponse response = null;
        try {
            // An exception leaves the response null and is stored in error, so the callback
            // receives (null, e).
            response = DataConfig.hotelService.getUserMessages();
        } catch (Exception e) {
            error = e;
        }
        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute runs only when the task was not cancelled, and a null callback drops the
        // result.
        if (callback != null) {
            callback.onResult(result, error);
        }
    }
}
