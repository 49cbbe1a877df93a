/*
 * Message handler for HuoliMapView. Message code 0 marks the long press as handled and passes the
 * stored down event to handleLongPress. Any other code throws.
 */
package com.selvavik.hotel.order.view;

import android.os.Handler;
import android.os.Message;

final class MapHandler extends Handler {
    
    MapHandler(HuoliMapView huoliMapView) {
        mapView = huoliMapView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // long press
                // The flag is set before handleLongPress runs.
                mapView.longPressHandled = true;
                HuoliMapView.handleLongPress(mapView, mapView.downEvent);
                return;
            default:
                throw new RuntimeException("Unknown message " + msg);
        }
    }

    final HuoliMapView mapView;
}
