// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKLocationManager): hands on the device's fixes from android.location.LocationManager, provider 0 GPS and 1 network.
package com.baidu.mapapi;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

public class MKLocationManager {

    private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

    private final LocationManager manager;
    private final boolean[] enabled = new boolean[PROVIDERS.length];
    private final Map<LocationListener, Relay> relays = new HashMap<LocationListener, Relay>();

    MKLocationManager(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Ignored here; in the Baidu SDK it picks the coordinate system of reported fixes.
     */
    public void setLocationCoordinateType(int type) {
    }

    public boolean enableProvider(int provider) {
        enabled[provider] = true;
        return true;
    }

    public boolean disableProvider(int provider) {
        enabled[provider] = false;
        return true;
    }

    /**
     * Ignored here, so fixes come as often as Android sends them, unlike the Baidu SDK.
     */
    public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
        return true;
    }

    public void requestLocationUpdates(LocationListener listener) {
        removeUpdates(listener);
        Relay relay = new Relay(listener);
        relays.put(listener, relay);
        for (int i = 0; i < PROVIDERS.length; i++) {
            if (enabled[i])
                manager.requestLocationUpdates(PROVIDERS[i], 0L, 0f, relay, Looper.getMainLooper());
        }
    }

    public void removeUpdates(LocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null)
            manager.removeUpdates(relay);
    }

    private static final class Relay implements android.location.LocationListener {
        private final LocationListener listener;

        Relay(LocationListener listener) {
            this.listener = listener;
        }

        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }
    }
}
