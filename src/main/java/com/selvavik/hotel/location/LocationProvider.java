/*
 * Contract for every location source: start, stop or shut it down, ask for a fix, read the last or
 * a recent fix, and hear when a locating run begins and ends.
 */
package com.selvavik.hotel.location;

import android.location.Location;

/**
 * A source of location fixes: the system, the phone client or the map SDK.
 */
public interface LocationProvider {
    Location getLastLocation();

    /**
     * The latest fix if it is not older than two minutes, else null.
     */
    Location getRecentLocation();

    void start();

    void stop();

    void shutdown();

    void requestLocation();

    boolean isStarted();

    void onLocatingStart();

    void onLocatingEnd();
}
