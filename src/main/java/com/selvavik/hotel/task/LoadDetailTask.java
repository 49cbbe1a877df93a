/*
 * Calls hotelService.updateSettings with the current DataConfig.sessionId and the given id, all
 * other arguments null, on a background thread behind the progress dialog. It then passes the
 * reply and any caught exception to the listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

public final class LoadDetailTask extends ProgressTask {

    Exception error;
    String detailId;
    ResultCallback listener;

    @Override
    protected final Object run(Object[] params) {
        return fetchDetail();
    }

    @Override
    protected final void postResult(Object result) {
        ApiResponse resp = (ApiResponse) result;
        if (listener != null) {
            listener.onResult(resp, error);
        }
    }

    /**
     * Unlike the other tasks here, the listener comes before the id in this parameter list.
     */
    public LoadDetailTask(Context context, String cont,
                          ResultCallback listener, String id) {
        super(context, cont);
        this.detailId = id;
        this.listener = listener;
    }

    private ApiResponse fetchDetail() {
        ApiResponse response = null;
        try {
            response = DataConfig.hotelService.updateSettings(null, null,
                    DataConfig.sessionId, detailId, null);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
