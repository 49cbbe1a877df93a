/*
 * Adapts the Baidu map SDK location manager, taken from the app's shared map manager, to the
 * LocationProvider interface. start registers this object as the SDK listener, and stop or
 * shutdown unregisters it. onLocationChanged caches each accepted fix with its arrival time, which
 * the two getters then read.
 */
package com.selvavik.hotel.location;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.selvavik.hotel.order.view.HotelApp;

public final class BaiduLocationProvider implements LocationListener, LocationProvider {
    MKLocationManager locationManager;
    Location lastLocation;
    long lastFixTime;

    public BaiduLocationProvider() {
        locationManager = HotelApp.getInstance().mapManager.getLocationManager();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes, and fixes with a latitude or longitude below 1 degree such as 0,0, are
        // ignored and leave the previous fix in place.
        if (location != null && location.getLatitude() >= 1 && location.getLongitude() >= 1) {
            lastLocation = location;
            lastFixTime = System.currentTimeMillis();
        }
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public Location getRecentLocation() {
        // fixes older than two minutes are not reported
        if (System.currentTimeMillis() - lastFixTime > 120000L) {
            // lastFixTime is when the cached fix arrived, not the fix's own time, and it stays 0
            // until a fix is accepted, so null is returned before any fix arrives.
            return null;
        }
        return lastLocation;
    }

    @Override
    public void start() {
        if (locationManager != null) {
            locationManager.setLocationCoordinateType(2);
            locationManager.enableProvider(1);
            locationManager.setNotifyInternal(5, 1);
            locationManager.requestLocationUpdates(this);
        }
    }

    @Override
    public void requestLocation() {

    }

    @Override
    public void stop() {
        if (locationManager != null) {
            locationManager.disableProvider(1);
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void shutdown() {
        if (locationManager != null) {
            locationManager.disableProvider(0);
            locationManager.disableProvider(1);
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public boolean isStarted() {
        return true;
    }

    @Override
    public void onLocatingStart() {}

    @Override
    public void onLocatingEnd() {}
}
