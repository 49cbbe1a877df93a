/*
 * Calls setMoneyCode with the code given to the constructor on a worker thread. It hands the
 * response, or null plus the caught exception, to the listener; with no listener the outcome is
 * dropped.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

/**
 * Sets the user's own privilege code; the listener gets the response and any caught exception.
 */
public final class SetMoneyCodeTask extends ProgressTask {

    Exception error;
    String code;
    ResultCallback listener;

    public SetMoneyCodeTask(Context context, String msg, String code, ResultCallback listener) {
        super(context, msg);
        this.code = code;
        this.listener = listener;
    }

    @Override
    protected final Object run(Object[] params) {
        ApiResponse response = null;
        try {
            // On failure the response stays null, so the listener sees a null result together with
            // a non-null error.
            response = DataConfig.hotelService.setMoneyCode(code);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }

    @Override
    protected final void postResult(Object result) {
        if (listener != null) {
            listener.onResult(result, error);
        }
    }
}
