/*
 * Sends a BookingRequest to hotelService.createOrder on a background thread and passes the
 * ShareDetail reply, plus any caught exception, to the listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.ShareDetail;

public final class LoadAmountTask extends ProgressTask {

    Exception error;
    BookingRequest booking;
    ResultCallback listener;


    @Override
    protected final Object run(Object[] params) {
        return fetchAmount();
    }

    @Override
    protected final void postResult(Object result) {
        ShareDetail resp = (ShareDetail) result;
        // A null reply with a non-null error means createOrder threw. Both null means it returned
        // nothing.
        if (listener != null) {
            listener.onResult(resp, error);
        }
    }

    public LoadAmountTask(Context context, String cont, BookingRequest booking,
                          ResultCallback listener) {
        // The third argument makes the progress dialog non-cancelable while the order call runs.
        super(context, cont, false);
        this.booking = booking;
        this.listener = listener;
    }

    private ShareDetail fetchAmount() {
        ShareDetail response = null;
        try {
            response = DataConfig.hotelService.createOrder(booking);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
