/*
 * Covers three app-wide behaviours: an expired login, quitting from the map, and the script that
 * web pages load from the content provider. Each test builds activities with Robolectric and
 * drives the main looper by hand. Dialogs are read back through ShadowAlertDialog, and started
 * screens through the activity shadows. The read helper pulls a whole content URI into a String so
 * that the provider's answer can be compared exactly.
 */
package com.selvavik.hotel.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.CityListActivity;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.LoginActivity;
import com.selvavik.hotel.order.view.OrderListActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

// native graphics: the nine-patch price markers need their chunk
public class ErrorAndExitTest extends AppTestBase {

    @Test
    public void expiredLoginOpensTheReloginDialog() throws Exception {
        // signed in as an account the server no longer knows: it answers stat 12
        SettingsStore.saveCredentials(HotelApp.getInstance(), "13911112222", "654321");
        final OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The server answers on a background path, so the test waits for the relogin dialog to
        // appear before it inspects it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(orders.getString(R.string.pwdchange), shadowOf(dialog).getMessage().toString());
        // Once the session is rejected, the stored password is set to the empty string and the app
        // no longer counts as logged in.
        assertEquals("", SettingsStore.getStringSetting(orders, "password", null));
        assertFalse(DataConfig.isLoggedIn());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's posted work run, so the LoginActivity start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesEveryOpenScreen() throws Exception {
        HotelActivity map = Robolectric.buildActivity(HotelActivity.class).setup().get();
        // Tapping the title's centre opens the city list, which is then built from the recorded
        // intent so that two screens are open at once.
        map.findViewById(R.id.titlebar_center_view).performClick();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the search panel of the first launches closes
        // Back is pressed twice before the test reads the latest dialog, whose negative button
        // must then end both the map and the city list.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both screens must be finishing, not only the one whose dialog was answered.
        assertTrue(map.isFinishing());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void webPagesReadTheClientVersionScript() throws Exception {
        // The content has to match this script byte for byte, including the version string that
        // getcver returns.
        String script = "function getcver(){ return '3.0.0.1'; }";
        assertEquals(script, read("content://com.selvavik.hotel.order.view.clientinfo/getcver.js"));
        // any path that names the script gets it
        assertEquals(script, read("content://com.selvavik.hotel.order.view.clientinfo/static/js/getcver.js"));
    }

    /**
     * The "\A" delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; on an empty stream Scanner throws NoSuchElementException.
     */
    static String read(String uri) throws Exception {
        // not closed: closing a ParcelFileDescriptor fails on Robolectric under Java 17
        InputStream in = HotelApp.getInstance().getContentResolver().openInputStream(Uri.parse(uri));
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
