/*
 * Checks that a second hotel search at the same spot is answered from the local database after the
 * server is gone. The test sets up a GPS position and starts Main, then builds the map screen from
 * Main's next intent and waits for the first hotel list. It also waits until the bulk prefetch has
 * stored a radius record for the point no older than 15 minutes. With the server stopped, a long
 * press on the map at that point must produce a new result object with at least as many hotels,
 * all near the same latitude.
 */
package com.selvavik.hotel.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.baidu.mapapi.GeoPoint;
import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.HuoliMapView;
import com.selvavik.hotel.order.view.Main;

// native graphics: the nine-patch price markers need their chunk
public class HotelCacheTest extends AppTestBase {

    /**
     * The down time passed in is shared by the DOWN and UP events, so the map view sees them as a
     * single gesture; the event is recycled once it has been dispatched.
     */
    static void touch(HuoliMapView view, int action, float x, float y, long downTime) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void repeatSearchIsAnsweredFromTheCacheWithoutTheServer() throws Exception {
        final double lat = 39.9087, lng = 116.3974;
        // Clearing the shared location service makes the app pick up the GPS position set for this
        // test instead of one left by an earlier test.
        DataConfig.locationService = null;
        gpsFix(lat, lng);
        Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // 800 ms of looper time lets Main move on and record the start of the map screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        final HotelActivity map = Robolectric.buildActivity(HotelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> map.getHotelList() != null && map.getHotelList().getHotels().size() > 0);
        final int shown = map.getHotelList().getHotels().size();
        // the bulk prefetch stores up to 200 hotels around the point
        waitUntil(() -> HotelApp.getInstance().dataManager.findRadiusId(
                System.currentTimeMillis() - 15 * 60 * 1000L, lat, lng, null, 0, null) != -1);

        // From here on, any new result can come only from data that is already stored on the
        // device.
        server.stop();
        // The current result is kept as a reference, so the later wait can tell a new search apart
        // by identity.
        final HotelSearchResult first = map.getHotelList();
        HuoliMapView mapView = map.getMapView();
        // GeoPoint takes integer microdegrees, so 39.9087 becomes about 39908700 after the cast
        // truncates it; the projection turns that into screen pixels.
        Point pt = mapView.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), null);
        long down = SystemClock.uptimeMillis();
        touch(mapView, MotionEvent.ACTION_DOWN, pt.x, pt.y, down);
        // Holding the finger down for one second of looper time between DOWN and UP makes the
        // touch a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(mapView, MotionEvent.ACTION_UP, pt.x, pt.y, down);
        waitUntil(() -> map.getHotelList() != first);
        assertTrue(map.getHotelList().getHotels().size() >= shown);
        for (Hotel h : map.getHotelList().getHotels()) {
            // A tolerance of 0.1 degrees keeps every hotel within roughly ten kilometres of the
            // pressed latitude.
            assertEquals(lat, h.getLatitude(), 0.1);
        }
    }
}
