/*
 * Map layer that shows at most one marker. setSingleMarker removes the item with state 0, adds a
 * new item centred on its point and calls populate after each change so the base overlay stays
 * consistent with the list. Tapping an item focuses it.
 */
package com.selvavik.hotel.e;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

public final class SingleMarkerOverlay extends ItemizedOverlay<OverlayItem> {
    private ArrayList<SingleMarkerItem> items;

    public SingleMarkerOverlay() {
        super(null);
        items = new ArrayList<SingleMarkerItem>(2);
        populate();
    }

    public final void setSingleMarker(GeoPoint center, Drawable marker) {
        for (SingleMarkerItem old : items) {
            if (old.state == 0) {
                items.remove(old);
                break;
            }
        }
        populate();

        SingleMarkerItem item = new SingleMarkerItem(this, center, "", "");

        // The bounds are centred on the origin, so a 40 by 30 marker gets (-20, -15, 20, 15)
        // before boundCenter adjusts them.
        int halfWidth = marker.getIntrinsicWidth() / 2;
        int height = marker.getIntrinsicHeight() / 2;
        marker.setBounds(-halfWidth, -height, halfWidth, height);
        boundCenter(marker);
        item.setMarker(marker);
        item.state = 0;
        items.add(item);

        populate();
    }

    @Override
    protected final OverlayItem createItem(int i) {
        return items.get(i);
    }

    @Override
    public final int size() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected final boolean onTap(int index) {
        SingleMarkerItem item = items.get(index);
        setFocus(item);
        return true;
    }
}
