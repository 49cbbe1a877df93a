// Stand-in for the Baidu map SDK (com.baidu.mapapi.LocationListener): receives MKLocationManager's fixes.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
