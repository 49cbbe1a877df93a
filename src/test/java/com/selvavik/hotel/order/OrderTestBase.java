/*
 * Shared setup for the order screen tests. Before each test the seed user's credentials are stored
 * as the app stores them and location is started with a fixed fix; after each test they are
 * cleared. The helpers post forms to the backend as that user, book orders, start the list screen,
 * and read text views and the latest alert dialog. Orders are booked straight at the backend, so
 * the app first sees them when a screen loads.
 */
package com.selvavik.hotel.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.OrderListActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

/** The seed user logged in as the app stores it, with orders booked at the backend from another device. */
abstract class OrderTestBase extends AppTestBase {
    /**
     * The seed account. The stored credentials and the direct posts both use it, so orders booked
     * here are the ones the app lists.
     */
    static final String PHONE = "13800138000", PASSWORD = "123456";

    @Before
    public void logIn() {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), PHONE, PASSWORD);
        // a fix in Beijing, located as the map screen does at start; the cancel request sends it
        gpsFix(39.9087, 116.3974);
        // Location is initialised and the service started in this order during setup, so a fix
        // exists before any screen sends a request.
        HotelApp.getInstance().initLocation();
        DataConfig.locationService.start();
    }

    @After
    public void logOut() {
        // Empty credentials leave the next test logged out.
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "", "");
    }

    /** Posts a form to the backend as the seed user. */
    String post(String path, String form) throws IOException {
        return post(path, PHONE, PASSWORD, form);
    }

    /** Books one night in 北京王府井 daysAhead days from today; returns the order id. */
    String book(int daysAhead) throws IOException {
        // Dates come from today: book(0) arrives today, book(3) arrives three days ahead.
        LocalDate in = LocalDate.now().plusDays(daysAhead);
        // One night, fixed hotel and room. For example, with daysAhead 3 the arrdate is today plus
        // 3 and the depdate is today plus 4, both yyyy-MM-dd from LocalDate.toString.
        String data = "{\"hotelId\":\"00112345\",\"rmType\":\"DR01\",\"arrdate\":\"" + in + "\",\"depdate\":\""
                + in.plusDays(1) + "\",\"gstName\":\"张三\",\"mobile\":\"" + PHONE + "\"}";
        // The JSON goes as a single form field, so it is URL-encoded as UTF-8 to keep the quotes
        // and the Chinese name intact.
        String reply = post("/hotel/order?method=create", "data=" + URLEncoder.encode(data, "UTF-8"));
        assertTrue(reply, reply.contains("<stat>1</stat>"));
        // (?s) lets .* match across newlines, so the whole reply is reduced to the digits inside
        // orderId. If there is no orderId element, the reply comes back unchanged.
        return reply.replaceAll("(?s).*<orderId>(\\d+)</orderId>.*", "$1");
    }

    static OrderListActivity startList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    static ListView list(OrderListActivity activity) {
        return (ListView) activity.findViewById(R.id.orderList_lv);
    }


    /**
     * The view must be a TextView; otherwise the cast throws.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        // The most recently created AlertDialog; the assertion fails the test if none was shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs work posted by the click handler, so callers can read the
        // resulting dialog, toast or status.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
