// Stand-in for the Baidu map SDK (com.baidu.mapapi.Projection): between points and screen pixels.
package com.baidu.mapapi;

import android.graphics.Point;

public interface Projection {

    Point toPixels(GeoPoint point, Point out);

    GeoPoint fromPixels(int x, int y);

    float metersToEquatorPixels(float meters);
}
