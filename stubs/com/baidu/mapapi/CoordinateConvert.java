// Stand-in for the Baidu map SDK (com.baidu.mapapi.CoordinateConvert): the stand-in map, its places and the device's fixes share one coordinate system, so a converted point stays where it is.
package com.baidu.mapapi;

import android.os.Bundle;

public final class CoordinateConvert {

    private CoordinateConvert() {
    }

    public static Bundle fromGcjToBaidu(GeoPoint point) {
        // The Baidu SDK shifts the point into its BD-09 system; this stub returns it unmoved.
        return encode(point);
    }

    public static Bundle fromWgs84ToBaidu(GeoPoint point) {
        return encode(point);
    }

    public static GeoPoint bundleDecode(Bundle bundle) {
        if (bundle == null)
            return null;
        return new GeoPoint(bundle.getInt("y"), bundle.getInt("x"));
    }

    private static Bundle encode(GeoPoint point) {
        Bundle bundle = new Bundle();
        bundle.putInt("x", point.getLongitudeE6());
        bundle.putInt("y", point.getLatitudeE6());
        return bundle;
    }
}
