/*
 * AsyncTask that waits in the background and then, on the main thread, reads the current map
 * centre and searches there. Each completed run moves the activity to that location, sets MOVE_MAP
 * mode, and starts the query manager's search at the point.
 */
package com.selvavik.hotel.order.view;

import android.location.Location;
import android.os.AsyncTask;

import com.baidu.mapapi.GeoPoint;
import com.selvavik.hotel.task.SearchMode;

final class MapCenterTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object[] params) {
        return waitSeconds();
    }


    @Override
    protected void onPostExecute(Object obj) {
        // Skips the update if the task was cancelled or the map is no longer shown.
        if (!isCancelled() && mapView != null && mapView.isShown()) {
            GeoPoint center = mapView.getMapCenter();
            Location currentLocation = new Location("");
            // GeoPoint holds degrees times 1,000,000 as integers, so dividing by 1E6 gives
            // degrees; for example, 39915000 becomes 39.915.
            currentLocation.setLatitude(center.getLatitudeE6() / 1E6);
            currentLocation.setLongitude(center.getLongitudeE6() / 1E6);
            mapView.activity.moveToLocation(currentLocation);
            mapView.activity.setLocationMode(SearchMode.MOVE_MAP);
            mapView.activity.getQueryManager().startSearch(mapView.activity, currentLocation);
        }
    }


    public MapCenterTask(HuoliMapView huoliMapView) {
        mapView = huoliMapView;
        // delaySeconds is multiplied by 1000 for sleep, so the value 1 gives a 1000 ms wait.
        delaySeconds = 1;
    }

    private Void waitSeconds() {
        try {
            Thread.sleep(delaySeconds * 1000);
        }
        catch (InterruptedException e) {
            // An interrupt cancels the task, so onPostExecute is not called and the map is not
            // searched.
            cancel(true);
        }
        return null;
    }

    int delaySeconds;
    final HuoliMapView mapView;

}
