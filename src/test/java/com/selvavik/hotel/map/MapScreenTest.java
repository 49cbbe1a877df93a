/*
 * Exercises the map start screen end to end under Robolectric. startApp fakes a GPS fix, runs the
 * splash in Main and builds the HotelActivity it hands over to; startNear also waits until a hotel
 * search has returned at least one hotel. Tests then drive the map with clicks, key events and raw
 * MotionEvents built by touch. They check the next started activity's extras, the toasts and
 * dialogs, or, through assertSearchedAround, that a new search was measured from a given point.
 * The deep-link test needs no fix and builds SwitchActivity straight from VIEW intents.
 */
package com.selvavik.hotel.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.HuoliMapView;
import com.selvavik.hotel.order.view.Main;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.SwitchActivity;

public class MapScreenTest extends AppTestBase {

    /** Gives the device a GPS fix, starts Main and lets the splash pass. */
    static HotelActivity startApp(double lat, double lng) {
        // The fix is set before any activity is built, so it is already in place when Main starts.
        gpsFix(lat, lng);
        Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Advances the main looper by 800 ms so the splash's delayed hand-over runs before the
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HotelActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Robolectric only records the intent Main started and does not create the activity, so
        // the test builds HotelActivity from that same intent.
        return Robolectric.buildActivity(HotelActivity.class, next).setup().get();
    }

    static HotelActivity startNear(double lat, double lng) throws Exception {
        final HotelActivity map = startApp(lat, lng);
        // The search finishes asynchronously. Waiting for a non-empty list lets the tests read
        // hotels at index 0 and beyond without a race.
        waitUntil(() -> map.getHotelList() != null && map.getHotelList().getHotels().size() > 0);
        return map;
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The hotels' distances are measured from the given point. */
    static void assertSearchedAround(HotelActivity map, GeoPoint point) {
        // distanceBetween writes the distance in metres into the first slot of this one-element
        // array.
        float[] d = new float[1];
        for (Hotel h : map.getHotelList().getHotels()) {
            Location.distanceBetween(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, h.getLatitude(), h.getLongitude(), d);
            // Each hotel's getRating() value must match the computed distance within 1% plus 5 m.
            // For a hotel 2000 m away the tolerance is 2000 / 100 + 5 = 25 m.
            assertEquals(d[0], h.getRating(), d[0] / 100 + 5);
        }
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        // All events of one gesture are passed the same downTime so they form a single gesture,
        // while the event time is always the current uptime. A metaState of 0 means no modifier
        // keys.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // The event goes through the view's normal touch dispatch; it is then recycled back to the
        // MotionEvent pool.
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void hotelsNearTheFixListedByDistance() throws Exception {
        HotelActivity map = startNear(39.9087, 116.3974);
        // The leading dash is part of the city label as the screen shows it.
        assertEquals("-北京", ((TextView) map.findViewById(R.id.cityTv)).getText().toString());
        map.findViewById(R.id.drag_handle).performClick();
        // One second of looper time lets the panel opened by the drag handle finish before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = (ListView) map.findViewById(R.id.drag_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        String[] names = { "汉庭前门店", "如家王府井店", "如家东单店" };
        for (int i = 0; i < names.length; i++) {
            // Rows come straight from the adapter, so positions 0 to 2 must be these three hotels
            // in this order, each with a distance ending in KM.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.distance)).getText().toString().endsWith("KM"));
        }
        // Position 1 is the second hotel. Its detail intent must carry code 00112345 and a
        // check-in equal to the result's title.
        shadowOf(list).performItemClick(1);
        Hotel hotel = (Hotel) shadowOf(map).getNextStartedActivity().getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL");
        assertEquals("00112345", hotel.getCode());
        assertEquals(map.getHotelList().getTitle(), hotel.getCheckIn());
    }

    @Test
    public void longPressAndDragSearchAroundTheNewPoint() throws Exception {
        HotelActivity map = startNear(39.9087, 116.3974);
        HuoliMapView mapView = map.getMapView();
        final HotelSearchResult first = map.getHotelList();
        int x = mapView.getWidth() / 2, y = mapView.getHeight() / 4;
        // The geo point under the finger is read from the projection before touching, so the next
        // search can be checked against exactly that point.
        GeoPoint pressed = mapView.getProjection().fromPixels(x, y);
        long down = SystemClock.uptimeMillis();
        touch(mapView, MotionEvent.ACTION_DOWN, x, y, down);
        // One second passes between DOWN and UP so the press counts as a long press; the UP reuses
        // the same down time to close the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(mapView, MotionEvent.ACTION_UP, x, y, down);
        // The comparison is by identity, so any new result object ends the wait, even one listing
        // the same hotels.
        waitUntil(() -> map.getHotelList() != first);
        assertSearchedAround(map, pressed);

        final HotelSearchResult second = map.getHotelList();
        down = SystemClock.uptimeMillis();
        touch(mapView, MotionEvent.ACTION_DOWN, x, y, down);
        // A move of 60 px left and 80 px down drags the map. The centre is read after UP, and the
        // new search is expected around that centre, not around the pressed point.
        touch(mapView, MotionEvent.ACTION_MOVE, x - 60, y + 80, down);
        touch(mapView, MotionEvent.ACTION_UP, x - 60, y + 80, down);
        GeoPoint centre = mapView.getMapCenter();
        waitUntil(() -> map.getHotelList() != second);
        assertSearchedAround(map, centre);
    }

    @Test
    public void markerTapOpensTheHotelWithItsDates() throws Exception {
        HotelActivity map = startNear(39.9087, 116.3974);
        HuoliMapView mapView = map.getMapView();
        // The overlay's focused item is the marker to tap; its geo point is converted to screen
        // pixels.
        OverlayItem item = map.getOverlayManager().getFocus();
        Drawable marker = item.getMarker(0);
        Point pt = mapView.getProjection().toPixels(item.getPoint(), null);
        // For a marker 40 px wide whose bounds are 60 px high, the tap lands at (pt.x + 10, pt.y -
        // 30), above the geo point. The int divisions truncate before the float sum.
        float x = pt.x + marker.getIntrinsicWidth() / 2 - 10, y = pt.y - marker.getBounds().height() / 2;
        long down = SystemClock.uptimeMillis();
        touch(mapView, MotionEvent.ACTION_DOWN, x, y, down);
        touch(mapView, MotionEvent.ACTION_UP, x, y, down);

        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), detail.getComponent().getClassName());
        Hotel hotel = (Hotel) detail.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL");
        // The tapped marker must belong to the first hotel in the list.
        Hotel nearest = map.getHotelList().getHotels().get(0);
        assertEquals(nearest.getCode(), hotel.getCode());
        // Dates use the default time zone. Check-out is today plus 86,400,000 ms, which is exactly
        // one day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, hotel.getCheckIn());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)), hotel.getCheckOut());
    }

    @Test
    public void deepLinkOpensDetailMapOrSplash() {
        // pt=1 with ht=001 and hi=12345 must give hotel code 00112345, the two ids joined in that
        // order, with today as the check-in.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("selvavikhotel://open?pt=1&ht=001&hi=12345"));
        SwitchActivity sw = Robolectric.buildActivity(SwitchActivity.class, link).setup().get();
        Intent detail = shadowOf(sw).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), detail.getComponent().getClassName());
        Hotel hotel = (Hotel) detail.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL");
        assertEquals("00112345", hotel.getCode());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), hotel.getCheckIn());
        assertTrue(sw.isFinishing());

        // pt=7 opens the map and passes mc on as the moneycode extra.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("selvavikhotel://open?pt=7&mc=K8M2Q"));
        sw = Robolectric.buildActivity(SwitchActivity.class, link).setup().get();
        Intent mapIntent = shadowOf(sw).getNextStartedActivity();
        assertEquals(HotelActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals("K8M2Q", mapIntent.getStringExtra("moneycode"));

        // pt=3 falls back to Main.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("selvavikhotel://open?pt=3"));
        sw = Robolectric.buildActivity(SwitchActivity.class, link).setup().get();
        assertEquals(Main.class.getName(), shadowOf(sw).getNextStartedActivity().getComponent().getClassName());

        // pt=1 without the hotel id opens nothing
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("selvavikhotel://open?pt=1&ht=001"));
        sw = Robolectric.buildActivity(SwitchActivity.class, link).setup().get();
        assertNull(shadowOf(sw).getNextStartedActivity());
    }

    @Test
    public void backTwiceAsksForTheShortcutAndExits() throws Exception {
        HotelActivity map = startNear(39.9087, 116.3974);
        // Three seconds of looper time pass first. The latest dialog at that point is the baseline
        // that the first back press must leave unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toastText());
        // The first back press only shows the toast; assertSame proves no new dialog appeared.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("建立桌面图标", shadowOf(dialog).getTitle().toString());
        // The negative button declines the shortcut and still exits. idle drains the main looper
        // before isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isFinishing());
    }

    @Test
    public void noHotelsNearTheFixShowsTheMessage() throws Exception {
        // The seeded hotels are all far from this fix, so the search ends with the empty-result
        // toast and the overlay holds no markers.
        final HotelActivity map = startApp(30.6586, 104.0647);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("抱歉，附近没有找到符合条件的酒店信息~", toastText());
        assertEquals(0, map.getOverlayManager().getItemCount());
    }
}
