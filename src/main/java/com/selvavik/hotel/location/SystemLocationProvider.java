/*
 * Wraps Android's LocationManager. It registers this object for GPS and network updates delivered
 * on the app's main looper, and keeps a single best fix chosen by isBetterLocation. Reads and
 * writes of that fix go through the synchronized peekLocation and setLocation, and the getters
 * convert it from WGS84 to Baidu coordinates on each read. LocationHandler lets requestUpdates be
 * triggered by a message, and requestLocation pulls the cached GPS fix without registering for
 * updates.
 */
package com.selvavik.hotel.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.selvavik.hotel.order.view.HotelApp;

public final class SystemLocationProvider extends BaseLocationProvider implements
        LocationListener {
    LocationManager      locationManager;

    /**
     * The handler is created during construction, so it binds to the looper of the thread that
     * constructs this provider, and that thread must have a looper.
     */
    Handler              handler = new LocationHandler(this);

    private Location     lastLocation;
    long                 lastFixTime;

    private long         lastCheckTime;

    public SystemLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Location getRecentLocation() {
        Location result = peekLocation();
        // fixes older than two minutes are not reported
        if (System.currentTimeMillis() - lastFixTime > 120000L) {
            // Staleness is judged by when the fix was stored: a fix stored 90 s ago is returned
            // and one stored 130 s ago is not.
            result = null;
        }
        if (result != null) {
            result = CoordinateConverter.toBaiduFromWgs84(result);
        }
        return result;
    }

    @Override
    public Location getLastLocation() {
        return CoordinateConverter.toBaiduFromWgs84(peekLocation());
    }

    @Override
    public void start() {
        requestUpdates();
    }

    @Override
    public void onLocatingStart() {
        super.onLocatingStart();
    }

    @Override
    public void requestLocation() {
        lastCheckTime = System.currentTimeMillis();
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (isBetterLocation(location, lastLocation)) {
            setLocation(location);
        }
    }

    @Override
    public void stop() {
        removeUpdates();
    }

    @Override
    public void shutdown() {
        removeUpdates();
    }

    @Override
    public boolean isStarted() {
        return true;
    }

    @Override
    public void onLocatingEnd() {
        super.onLocatingEnd();
    }

    /**
     * synchronized guards lastLocation because the getters can run on a polling thread while
     * updates arrive on the main looper.
     */
    private synchronized Location peekLocation() {
        return lastLocation;
    }

    private synchronized void setLocation(Location location) {
        lastLocation = location;
        lastFixTime = System.currentTimeMillis();
    }

    /**
     * This method is package-private so LocationHandler can call it. Each provider is registered
     * only if it is enabled at call time.
     */
    final void requestUpdates() {
        // Any exception, such as a SecurityException when location permission is missing, is
        // caught and ignored. Requests made before the throw stay registered.
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPS updates use a 5000 ms minimum interval and a 5 m minimum distance. The
                // network request below has no distance minimum.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5,
                        this, HotelApp.getInstance().getMainLooper());
                Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // 立刻获取一次gps
                if (isBetterLocation(lastLocation, this.lastLocation)) {
                    setLocation(lastLocation);
                }
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000,
                        0, this, HotelApp.getInstance().getMainLooper());
            }
        } catch (Exception e) {
            
        }
    }

    private void removeUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Besides the usual 1-degree coordinate filter, fixes without a positive timestamp are
        // dropped before any comparison.
        if (location == null || location.getLatitude() < 1 || location.getLongitude() < 1 || location.getTime() <= 0) {
            return;
        }
        if (isBetterLocation(location, lastLocation)) {
            setLocation(location);
        }
    }

    /** Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    private static boolean isBetterLocation(Location location, Location currentBestLocation) {
        final int TWO_MINUTES = 1000 * 60 * 2;
        if (location == null) {
            return false;
        }
        // A fix with time 0, or older than 15 times two minutes (30 minutes), is never accepted,
        // whatever the current best is.
        if (location.getTime() == 0 || (System.currentTimeMillis() - location.getTime()) > 15 * TWO_MINUTES) {
            return false;
        }
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }
        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        int best_accuracy = (int) (currentBestLocation.getAccuracy());
        // getAccuracy returns 0 when no accuracy is set. That value becomes Integer.MAX_VALUE
        // here, so any candidate counts as more accurate.
        if (best_accuracy == 0) {
            best_accuracy = Integer.MAX_VALUE;
        }
        int accuracyDelta = (int) (location.getAccuracy() - best_accuracy);
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isLessAccurate = accuracyDelta > 0;
        // Worked example: the current radius is 50 m and a candidate is 30 s newer. At 200 m the
        // delta is 150, which is less accurate but not significantly, so the candidate wins. At
        // 400 m the delta is 350, and the candidate loses.
        boolean isSignificantlyLessAccurate = accuracyDelta > 300;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate) {
            return true;
        }
        return false;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
