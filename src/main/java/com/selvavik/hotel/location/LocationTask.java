/*
 * Runs one location lookup against the shared DataConfig.locationService. onPreExecute starts the
 * service, creating it through HotelApp if it is absent. doInBackground requests a fix, polls
 * getRecentLocation until a valid fix arrives, and otherwise falls back to getLastLocation.
 * onPostExecute stops the service and reports the outcome to the user or the listener. The
 * volatile cancelled and finished flags are shared with LocationController.
 */
package com.selvavik.hotel.location;

import android.location.Location;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.Main;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.task.AsyncTaskBase;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

final class LocationTask extends AsyncTaskBase {
    private CustomProgressDialog dialog;
    private Location             location;
    private long                 intervalMs = 500;
    private int                  retryCount = 30;
    LocationCallback             listener;
    volatile boolean             cancelled, finished;

    public LocationTask(LocationCallback listener) {
        super();
        this.listener = listener;
        // finished starts as true, so a task that was never executed already counts as finished
        // for LocationController.stopLocating.
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setDialog(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final void onPreExecute() {
        finished = false;
        // start is called right after this, so the code relies on initLocation leaving
        // DataConfig.locationService non-null.
        if (DataConfig.locationService == null) {
            HotelApp.getInstance().initLocation();
        }
        DataConfig.locationService.start();
    }

    @Override
    protected final Void doInBackground(Object... params) {
        finished = false;
        HotelApp.getInstance().analytics.flush();
        DataConfig.locationService.onLocatingStart();

        if (cancelled || isCancelled()) {
            finished = true;
            return null;
        }
        DataConfig.locationService.requestLocation();
        // poll the provider until a valid fix arrives or the retries run out
        while (CoordinateConverter.isInvalidLocation(location) && retryCount > 0) {
            try {
                // With 30 retries of 500 ms, polling lasts at most about 15 seconds before the
                // fallback.
                Thread.sleep(intervalMs);
                retryCount--;
            } catch (InterruptedException ex) {
                Log.e("AnimateTask", "InterruptedException");
                Main.started--;
                finished = true;
                return null;
            }
            location = DataConfig.locationService.getRecentLocation();
            if (!CoordinateConverter.isInvalidLocation(location)) {
                break;
            }
            if (cancelled || isCancelled()) {
                finished = true;
                return null;
            }
            if (!DataConfig.locationService.isStarted()) {
                DataConfig.locationService.requestLocation();
            }
        }
        if (CoordinateConverter.isInvalidLocation(location)) {
            // After the retries run out, the last cached fix becomes the result however old it is.
            // onPostExecute treats only null as a failure.
            location = DataConfig.locationService.getLastLocation();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        finished = true;
        if (DataConfig.locationService != null) {
            DataConfig.locationService.onLocatingEnd();
        }
        if (DataConfig.locationService != null) {
            // The service is stopped on every path through this method, including cancellation,
            // before the result is examined.
            DataConfig.locationService.stop();
        }
        // A cancelled lookup ends silently: there is no toast and no callback, and only the
        // Main.started counter is decremented.
        if (cancelled || isCancelled()) {
            Main.started--;
            return;
        }
        // 获取location结束
        if (location == null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.makeToast(HotelApp.getInstance(), R.string.location_fail).show();
            Main.started--;
            FlurryAgent.logEvent("213"); // 定位失败
        } else {
            if (listener != null) {
                listener.onLocationFound(location, dialog);
            }
            // On success the dialog is handed to the listener and the task drops its reference, so
            // dismissing it is left to the listener.
            dialog = null;
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        finished = true;
        if (DataConfig.locationService != null) {
            DataConfig.locationService.stop();
        }
    }
}
