/*
 * Calls deleteOrder for the stored booking and passes the response and any caught exception to the
 * ResultCallback.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;

/**
 * Deletes the booking and passes the response and any caught exception to the listener.
 */
public final class DeleteOrderTask extends ProgressTask {

    Exception error;
    BookingRequest booking;
    ResultCallback listener;

    public DeleteOrderTask(Context context, String cont, BookingRequest booking,
                           ResultCallback listener) {
        super(context, cont);
        this.booking = booking;
        this.listener = listener;
    }

    @Override
    protected final Object run(Object[] params) {
        ApiResponse response = null;
        try {
            // An exception leaves the response null and is kept in error for the callback.
            response = DataConfig.hotelService.deleteOrder(booking);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }

    @Override
    protected final void postResult(Object result) {
        // With no listener, the result is dropped.
        if (listener != null) {
            listener.onResult(result, error);
        }
    }
}
