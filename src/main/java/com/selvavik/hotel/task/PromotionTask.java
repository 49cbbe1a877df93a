/*
 * Loads promotions on a plain AsyncTask with no progress dialog. A non-empty city id asks
 * hotelService.getActivity for that city, while a null or empty one asks getAllActivities. The
 * result and any caught exception reach the listener only if the task was not cancelled.
 */
package com.selvavik.hotel.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvavik.hotel.data.DataConfig;

public final class PromotionTask extends AsyncTask<Void, Void, Object> {
    Exception error;
    String type = "all";
    ResultCallback listener;
    String cityId;

    @Override
    protected final Object doInBackground(Void... params) {
        return fetchPromotion();
    }

    public PromotionTask(String cityId, ResultCallback listener) {
        this.cityId = cityId;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (!isCancelled() && listener != null) {
            listener.onResult(result, error);
        }
    }

    private Object fetchPromotion() {
        Object response = null;
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either falls back to all
            // activities.
            if (!TextUtils.isEmpty(cityId)) {
                response = DataConfig.hotelService.getActivity(cityId);
            } else {
                response = DataConfig.hotelService.getAllActivities();
            }
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
