// Stand-in for the Baidu map SDK (com.baidu.mapapi.ItemizedOverlay): draws its items' markers, keeps the focus and reports a tap on a marker to onTap(index).
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();
    private int lastFocusedIndex = -1;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++)
            items.add(createItem(i));
    }

    public Item getFocus() {
        return lastFocusedIndex >= 0 && lastFocusedIndex < items.size() ? items.get(lastFocusedIndex) : null;
    }

    public void setFocus(Item item) {
        lastFocusedIndex = items.indexOf(item);
    }

    protected void setLastFocusedIndex(int index) {
        lastFocusedIndex = index;
    }

    protected boolean onTap(int index) {
        return false;
    }

    protected static Drawable boundCenter(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
        return drawable;
    }

    protected static Drawable boundCenterBottom(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        drawable.setBounds(-width / 2, -drawable.getIntrinsicHeight(), width - width / 2, 0);
        return drawable;
    }

    private Drawable marker(Item item) {
        Drawable marker = item.getMarker(0);
        return marker != null ? marker : defaultMarker;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Projection projection = mapView.getProjection();
        for (Item item : items) {
            Drawable marker = marker(item);
            if (marker != null) {
                Point pt = projection.toPixels(item.getPoint(), null);
                drawAt(canvas, marker, pt.x, pt.y, shadow);
            }
        }
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Projection projection = mapView.getProjection();
        Point tap = projection.toPixels(point, null);
        for (int i = items.size() - 1; i >= 0; i--) {
            Drawable marker = marker(items.get(i));
            if (marker != null) {
                Point pt = projection.toPixels(items.get(i).getPoint(), null);
                Rect bounds = new Rect(marker.getBounds());
                bounds.offset(pt.x, pt.y);
                if (bounds.contains(tap.x, tap.y))
                    return onTap(i);
            }
        }
        return false;
    }
}
