/*
 * Implements Android's LocationListener, passes itself to the client object in the constructor,
 * keeps the newest accepted fix and serves it through the LocationProvider interface. Cached fixes
 * are treated as GCJ coordinates and converted to Baidu coordinates by CoordinateConverter on
 * every read, so callers receive a new Location rather than the cached one.
 */
package com.selvavik.hotel.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.selvavik.hotel.order.view.HotelApp;

public final class ClientLocationProvider extends BaseLocationProvider implements
        LocationListener {
    com.c.a.a.a             client;
    long                 lastFixTime;
    private Location     lastLocation;
    boolean              gpsAvailable = false;

    public ClientLocationProvider(HotelApp app) {
        client = new com.c.a.a.a(app);
        lastLocation = null;
        client.c();
        client.a(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The same filter as the other providers: null fixes and fixes with a latitude or
        // longitude below 1 degree are dropped.
        if (location != null && location.getLatitude() >= 1 && location.getLongitude() >= 1) {
            lastLocation = location;
            lastFixTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        gpsAvailable = (status == android.location.LocationProvider.AVAILABLE);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public Location getLastLocation() {
        return CoordinateConverter.toBaiduFromGcj(lastLocation);
    }

    @Override
    public Location getRecentLocation() {
        // fixes older than two minutes are not reported
        if (System.currentTimeMillis() - lastFixTime > 120000L) {
            return null;
        }
        return CoordinateConverter.toBaiduFromGcj(lastLocation);
    }

    @Override
    public void start() {
        // Clearing the cache makes both getters return null until a new fix passes the filter.
        lastLocation = null;
        client.a();
    }

    @Override
    public boolean isStarted() {
        return true;
    }

    @Override
    public void requestLocation() {
        client.a();
    }

    @Override
    public void stop() {
        client.b();
    }

    @Override
    public void shutdown() {
        client.b();
        client.c();
    }
}
