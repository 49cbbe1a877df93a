// Stand-in for the Baidu map SDK (com.baidu.mapapi.BMapManager): the map engine; here it only holds the location manager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private final MKLocationManager locationManager;

    public BMapManager(Context context) {
        locationManager = new MKLocationManager(context);
    }

    /**
     * Always true here, with no key check, unlike the Baidu SDK.
     */
    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void destroy() {
    }

    public MKLocationManager getLocationManager() {
        return locationManager;
    }
}
