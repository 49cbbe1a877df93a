// Stand-in for the Baidu map SDK (com.baidu.mapapi.MapView): no tiles; keeps a centre and zoom, draws its overlays, pans on drag and hands touches and taps to the overlays.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    static final int MIN_ZOOM = 3;
    static final int MAX_ZOOM = 18;

    GeoPoint center = new GeoPoint(39915000, 116404000);
    int zoom = 12;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new PlainProjection();
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public Projection getProjection() {
        return projection;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public MapController getController() {
        return controller;
    }

    /**
     * Does nothing here; in the SDK, this call shows the map's own zoom buttons.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public int getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays))
            overlay.draw(canvas, this, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onTouchEvent(event, this))
                return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Only a one-finger drag pans here; the SDK's map also zooms on a pinch.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = x;
            downY = lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            Point middle = new Point(getWidth() / 2, getHeight() / 2);
            center = projection.fromPixels((int) (middle.x - (x - lastX)), (int) (middle.y - (y - lastY)));
            lastX = x;
            lastY = y;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            if (Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
                GeoPoint point = projection.fromPixels((int) x, (int) y);
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    if (overlays.get(i).onTap(point, this))
                        break;
                }
                invalidate();
            }
            break;
        default:
            break;
        }
        return true;
    }

    // plain arithmetic: 256 * 2^zoom pixels around the world, the same scale for latitude and longitude
    private final class PlainProjection implements Projection {

        /**
         * The SDK's map is Mercator, so its latitude scale grows away from the equator; here it
         * stays the same everywhere.
         */
        private double pixelsPerDegree() {
            return 256 * Math.pow(2, zoom) / 360;
        }

        public Point toPixels(GeoPoint point, Point out) {
            if (out == null)
                out = new Point();
            out.x = (int) Math.round(getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * pixelsPerDegree());
            out.y = (int) Math.round(getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * pixelsPerDegree());
            return out;
        }

        public GeoPoint fromPixels(int x, int y) {
            return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2) / pixelsPerDegree() * 1E6),
                    (int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2) / pixelsPerDegree() * 1E6));
        }

        public float metersToEquatorPixels(float meters) {
            return (float) (meters * pixelsPerDegree() * 360 / 40075016.686);
        }
    }
}
