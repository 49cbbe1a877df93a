/*
 * Sends a BookingRequest to hotelService.verifyOrder on a background thread behind the cancelable
 * progress dialog. On the main thread it hands the reply and any caught exception to the listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;

public final class SubmitOrderTask extends ProgressTask {

    Exception error;
    BookingRequest booking;
    ResultCallback listener;

    @Override
    protected final Object run(Object[] params) {
        return fetchBooking();
    }

    @Override
    protected final void postResult(Object result) {
        ApiResponse resp = (ApiResponse) result;
        // With no listener the verification reply is discarded.
        if (listener != null) {
            listener.onResult(resp, error);
        }
    }

    /**
     * name is the progress dialog text, not part of the booking.
     */
    public SubmitOrderTask(Context context, String name,
                           BookingRequest booking, ResultCallback listener) {
        super(context, name);
        this.booking = booking;
        this.listener = listener;
    }

    private ApiResponse fetchBooking() {
        ApiResponse response = null;
        try {
            response = DataConfig.hotelService.verifyOrder(booking);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
