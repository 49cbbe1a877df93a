/*
 * Fetches a SearchFilter from hotelService.getShareInfo without a progress dialog, using two
 * callbacks. listener only hears onStart before the work begins. callback gets the result and any
 * caught exception afterwards, unless the task was cancelled.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.SearchFilter;

public final class LoadConfigTask extends AsyncTaskBase {

    Exception error;
    ResultCallback listener;
    ResultCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchConfig();
    }

    @Override
    protected final void onPostExecute(Object result) {
        SearchFilter filter = (SearchFilter) result;
        // A cancelled run delivers nothing, not even the error.
        if (!isCancelled() && callback != null) {
            callback.onResult(filter, error);
        }
    }

    @Override
    protected final void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public LoadConfigTask(ResultCallback listener,
                          ResultCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    private SearchFilter fetchConfig() {
        SearchFilter config = null;
        try {
            config = DataConfig.hotelService.getShareInfo();
        } catch (Exception e) {
            error = e;
        }
        return config;
    }
}
