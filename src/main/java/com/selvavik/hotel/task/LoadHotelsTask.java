/*
 * Downloads the city list on a worker thread through the background `run`, saves it with the app's
 * data manager and records today's date under LAST_UPDATE_CITY only when both the download and the
 * save succeed. `postResult` runs afterwards and hands the returned value and any exception caught
 * in `run` to the callback.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.Region;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Downloads the cities changed since versionDate and stores them with the day of the update
 * (LAST_UPDATE_CITY). Without a message it runs without a dialog; mode 1 hands the stored city
 * list to the callback.
 */
public final class LoadHotelsTask extends ProgressTask {

    String versionDate;
    int mode;
    ResultCallback callback;
    Exception error;

    public LoadHotelsTask(Context context, String message, String versionDate, int mode,
                          ResultCallback callback) {
        super(context, message);
        // A null message is the only thing that turns the progress dialog off.
        setShowProgress(message != null);
        this.versionDate = versionDate;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    protected final Object run(Object[] params) {
        try {
            ApiResponse response = DataConfig.hotelService.getCityList(versionDate);
            // The checks short-circuit in order: the save runs only for a non-null response with
            // code 1, and the date is written only when saveCities returns true, so a failed save
            // keeps the previous update day.
            if (response != null && response.getCode() == 1
                    && HotelApp.getInstance().dataManager.saveCities((ArrayList<Region>) response.getData())) {
                SettingsStore.putStringSetting(HotelApp.getInstance(), "LAST_UPDATE_CITY",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            // Modes other than 1 always return null, even after a successful save. An exception
            // skips this read, so mode 1 then also yields null, with error set.
            if (mode == 1) {
                return HotelApp.getInstance().dataManager.getCities();
            }
        } catch (Exception e) {
            // Stored in a field so that `postResult` can pass it on together with the null result.
            error = e;
        }
        return null;
    }

    @Override
    protected final void postResult(Object result) {
        if (callback != null) {
            callback.onResult(result, error);
        }
    }
}
