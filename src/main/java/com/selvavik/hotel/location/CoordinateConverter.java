/*
 * Converts Android Location fixes from GCJ or WGS84 coordinates to Baidu coordinates through the
 * Baidu map SDK, and defines the validity test the location code uses. Each conversion works on a
 * copy, so the caller's Location is left unchanged and the copy keeps the input's other fields.
 */
package com.selvavik.hotel.location;

import android.location.Location;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;

/**
 * 处理谷歌，百度之间的坐标系
 */
public final class CoordinateConverter {
    public static final boolean isInvalidLocation(Location location) {
        // A latitude or longitude below 1 degree counts as invalid, so an unset 0,0 fix is also
        // invalid.
        return location == null || location.getLatitude() < 1 || location.getLongitude() < 1;
    }

    public static Location toBaiduFromGcj(Location location) {
        Location bundleLocation = null;
        if (location != null) {
            bundleLocation = new Location(location);
            // Coordinates pass through integer microdegrees: 39.9 becomes 39900000, and the int
            // cast truncates anything finer than 1e-6 degree.
            GeoPoint p_gcj = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
            // 得到百度经纬度坐标
            GeoPoint baiduGeoPoint = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(p_gcj));
            // If the SDK returns no point, the copy keeps the input's coordinates unconverted.
            if (baiduGeoPoint != null) {
                bundleLocation.setLatitude((baiduGeoPoint.getLatitudeE6() / 1E6));
                bundleLocation.setLongitude(baiduGeoPoint.getLongitudeE6() / 1E6);
            }
        }
        return bundleLocation;
    }

    public static Location toBaiduFromWgs84(Location location) {
        Location bundleLocation = null;
        if (location != null) {
            bundleLocation = new Location(location);
            GeoPoint p_wgs84 = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
            // 得到百度经纬度坐标
            GeoPoint baiduGeoPoint = CoordinateConvert.bundleDecode(CoordinateConvert.fromWgs84ToBaidu(p_wgs84));
            if (baiduGeoPoint != null) {
                bundleLocation.setLatitude((baiduGeoPoint.getLatitudeE6() / 1E6));
                bundleLocation.setLongitude(baiduGeoPoint.getLongitudeE6() / 1E6);
            }
        }
        return bundleLocation;
    }
}
