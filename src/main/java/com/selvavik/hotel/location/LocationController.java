/*
 * Runs one location lookup at a time for an activity. startLocating creates a LocationTask,
 * attaches a progress dialog provided by or registered with the activity, runs the task and shows
 * the dialog. The task later reports to the listener that was set beforehand.
 */
package com.selvavik.hotel.location;

import android.app.Activity;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.HuoliActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.task.TaskStatus;
import com.selvavik.hotel.widget.CustomProgressDialog;

public final class LocationController {

    Activity activity;
    LocationCallback listener;
    LocationTask task;

    public LocationController(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public void startLocating() {
        // A new task is created only when none exists or the previous one has finished, so
        // repeated calls during a lookup are ignored.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            // The listener is captured here, so setListener must be called before startLocating to
            // affect this lookup.
            task = new LocationTask(listener);
            CustomProgressDialog dialog = null;
            if (activity instanceof HuoliActivity) {
                dialog = ((HuoliActivity) activity).obtainDialog(100, activity.getString(R.string.locating), task);
            } else if (activity instanceof HotelActivity) {
                dialog = new CustomProgressDialog(activity, R.string.locating, task);
                ((HotelActivity) activity).addDialog(dialog);
            }
            task.setDialog(dialog);
            dialog.setTask(task);
            task.execute();
            dialog.show();
        }
    }

    public void cancel() {
        if (task != null) {
            task.setCancelled(true);
        }
    }

    public void stopLocating() {
        if (task != null) {
            task.setCancelled(false);
            // The shared map manager is stopped only once the task has finished, or directly when
            // no task exists.
            if (task.isFinished() && HotelApp.getInstance().mapManager != null) {
                HotelApp.getInstance().mapManager.stop();
            }
        } else if (HotelApp.getInstance().mapManager != null) {
            HotelApp.getInstance().mapManager.stop();
        }
    }
}
