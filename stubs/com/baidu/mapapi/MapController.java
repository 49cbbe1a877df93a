// Stand-in for the Baidu map SDK (com.baidu.mapapi.MapController): moves the MapView's centre and zoom.
package com.baidu.mapapi;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        // Jumps straight to the point, with no animation; the SDK's map animates the move.
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    // the largest zoom at which the spans (micro-degrees) fit in the view
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
        double fit = Math.min(width * 360E6 / 256 / Math.max(lonSpanE6, 1), height * 360E6 / 256 / Math.max(latSpanE6, 1));
        int zoom = (int) Math.floor(Math.log(fit) / Math.log(2));
        mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
        mapView.invalidate();
    }
}
