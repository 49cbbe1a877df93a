/*
 * Calls hotelService.getIncomeDetail, which takes no arguments, on a background thread behind the
 * progress dialog. It hands the SearchResult reply and any caught exception to the listener on the
 * main thread.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.SearchResult;

public final class LoadHotelTask extends ProgressTask {

    Exception error;
    ResultCallback listener;

    @Override
    protected final Object run(Object[] params) {
        return fetchHotel();
    }

    @Override
    protected final void postResult(Object result) {
        // The cast needs the service to return a SearchResult; a null reply casts without error.
        SearchResult resp = (SearchResult) result;
        if (listener != null) {
            listener.onResult(resp, error);
        }
    }

    public LoadHotelTask(Context context, String msg, ResultCallback listener) {
        super(context, msg);
        this.listener = listener;
    }

    private SearchResult fetchHotel() {
        SearchResult response = null;
        try {
            response = DataConfig.hotelService.getIncomeDetail();
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
