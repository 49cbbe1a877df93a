/*
 * Checks how the map screen picks a position from network location readings. networkOnly clears
 * the shared location service and turns on only the network provider, and fix builds a reading
 * with a chosen accuracy and time. One test sends a precise older reading and a coarse newer one,
 * then expects the hotels to come from around the precise one. The other test sends nothing and
 * waits for the failure toast.
 */
package com.selvavik.hotel.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;

// native graphics: the nine-patch price markers need their chunk
public class LocationTest extends AppTestBase {

    /**
     * The GPS provider is disabled and the network provider enabled on the same LocationManager
     * that the app obtains, so only network readings count.
     */
    static LocationManager networkOnly() {
        DataConfig.locationService = null; // the providers of an earlier test hold its LocationManager
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return lm;
    }

    /**
     * Accuracy is in metres and time is in epoch milliseconds, as Location expects them.
     */
    static Location fix(double lat, double lng, float accuracy, long time) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(time);
        return fix;
    }

    @Test
    public void theMoreAccurateOfTwoFixesIsSearchedAround() throws Exception {
        LocationManager lm = networkOnly();
        final HotelActivity map = Robolectric.buildActivity(HotelActivity.class).setup().get();
        long now = System.currentTimeMillis();
        // Beijing within 50 m, then a later but coarse fix in Shanghai
        shadowOf(lm).simulateLocation(fix(39.9087, 116.3974, 50, now - 1000));
        // This reading is newer by one second but 16 times coarser, 800 m against 50 m.
        shadowOf(lm).simulateLocation(fix(31.2304, 121.4737, 800, now));
        waitUntil(() -> map.getHotelList() != null && map.getHotelList().getHotels().size() > 0);
        for (Hotel h : map.getHotelList().getHotels()) {
            // Every hotel must lie within 0.1 degrees of the Beijing latitude, which rules out a
            // search around the Shanghai reading at 31.23.
            assertEquals(39.9, h.getLatitude(), 0.1);
        }
    }

    @Test
    public void noFixFailsAfterTheWait() throws Exception {
        networkOnly();
        Robolectric.buildActivity(HotelActivity.class).setup();
        // The deadline of 25 seconds leaves room beyond the roughly 15 seconds of polling before
        // the task gives up.
        long end = System.currentTimeMillis() + 25000;
        // Each round runs the pending main-looper work and then sleeps, so background threads can
        // post the toast; the loop ends early once a toast exists.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // the task polls for about 15 s before it gives up
        assertEquals("定位失败，请稍后重试",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }
}
