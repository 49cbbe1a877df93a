/*
 * Runs behind ProgressTask's cancelable dialog. run calls cancelOrder on the background thread and
 * records a thrown exception in error. postResult forwards both on the main thread.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;

/**
 * Cancels the booking and passes the response and any caught exception to the listener.
 */
public final class LoadStatusTask extends ProgressTask {

    Exception error;
    BookingRequest booking;
    ResultCallback listener;

    @Override
    protected final Object run(Object[] params) {
        return fetchStatus();
    }

    @Override
    protected final void postResult(Object result) {
        ApiResponse resp = (ApiResponse) result;
        if (listener != null) {
            listener.onResult(resp, error);
        }
    }

    /**
     * The booking is kept by reference, so the service sees whatever state it has when the
     * background call runs.
     */
    public LoadStatusTask(Context context, String cont, BookingRequest booking,
                          ResultCallback listener) {
        super(context, cont);
        this.booking = booking;
        this.listener = listener;
    }

    private ApiResponse fetchStatus() {
        ApiResponse response = null;
        try {
            response = DataConfig.hotelService.cancelOrder(booking);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
