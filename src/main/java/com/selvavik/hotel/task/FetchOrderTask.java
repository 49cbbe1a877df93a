/*
 * Calls hotelService.setReferee with a hotel id on a background thread behind ProgressTask's
 * cancelable dialog. On the main thread it hands the reply and any caught exception to the
 * listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

public final class FetchOrderTask extends ProgressTask {
    Exception error;
    ResultCallback listener;
    String hotelId;


    @Override
    protected final Object run(Object[] params) {
        return fetchOrder();
    }

    @Override
    protected final void postResult(Object result) {
        ApiResponse resp = (ApiResponse) result;

        // Without a listener the reply is dropped. On failure the listener gets a null reply and
        // the exception.
        if (listener != null) {
            listener.onResult(resp, error);
        }
    }

    public FetchOrderTask(Context context, String msg, String hotelId,
                          ResultCallback listener) {
        super(context, msg);
        this.listener = listener;
        this.hotelId = hotelId;
    }

    private ApiResponse fetchOrder() {
        ApiResponse response = null;
        try {
            response = DataConfig.hotelService.setReferee(hotelId);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
