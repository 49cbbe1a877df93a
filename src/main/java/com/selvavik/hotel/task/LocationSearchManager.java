/*
 * Starts and cancels nearby-hotel searches, keeping at most one running SearchTask per manager:
 * starting a new search cancels any unfinished earlier one. An optional progress dialog is
 * registered with the activity given to the constructor and linked to the task in both directions.
 * SearchTask writes the static radius and counter, and getSearchRadius exposes the radius.
 */
package com.selvavik.hotel.task;

import android.app.Activity;
import android.location.Address;
import android.location.Location;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.widget.CustomProgressDialog;

public final class LocationSearchManager {
    /**
     * Starts at 24000 until a search overwrites it: SearchTask sets it to the local result's
     * radius, or to 0 after a remote search succeeds.
     */
    static double searchRadius = 24*1000;
    SearchTask currentTask;
    /**
     * Incremented by SearchTask each time a search shows at least one hotel.
     */
    public static int searchCount = 0;
    
    private HotelActivity activity;

    public LocationSearchManager(HotelActivity activity) {
        super();
        this.activity = activity;
    }

    public final void startSearch(Activity activity, Location location) {
        startSearchWithWait(activity, location, null, null, false);
    }

    /**
     * address and string are not used; wait only decides whether a dialog with the wait_location
     * text is created.
     */
    public final void startSearchWithWait(Activity activity, Location location, Address address, String string, boolean wait) {
        startSearchWithDialog(activity, location, wait ? new CustomProgressDialog(activity, R.string.wait_location, null) : null);
    }

    /**
     * The dialog is added to the activity held since construction, while the task is built with
     * the activity passed here.
     */
    public final void startSearchWithDialog(Activity activity, Location location, CustomProgressDialog dialog) {
        if(currentTask != null && currentTask.getStatus() != TaskStatus.FINISHED)
            currentTask.cancel();
            
        currentTask = new SearchTask(location, activity);
        if (dialog != null) 
        {
            this.activity.addDialog(dialog);
            currentTask.setProgressDialog(dialog);
            dialog.setTask(currentTask);
            dialog.show();
        }
        currentTask.execute(new Void[] {});
    }

    public final void cancelSearch() {
        if (currentTask != null && currentTask.getStatus() != TaskStatus.FINISHED)
            currentTask.cancel();
    }

    public final static double getSearchRadius() {
        return searchRadius;
    }
}
