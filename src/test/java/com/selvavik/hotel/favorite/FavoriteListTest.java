/*
 * End-to-end test of the favourites list against the backend at DataConfig.serverUrl. The test
 * first saves two favourites with direct HTTP calls through http(), then opens the list as the
 * drawer does through open(). It checks a row's name and address and opens that hotel's detail
 * page from the row. It then deletes the first favourite by long press and reads the server's list
 * back. The test checks server state as well as the screen, and the saved credentials are cleared
 * after the test.
 */
package com.selvavik.hotel.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.FavoriteList;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

public class FavoriteListTest extends AppTestBase {

    @After
    public void logOut() {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "", "");
    }

    /**
     * Sends a GET when form is null; otherwise it POSTs form as a UTF-8 body. It returns the
     * response body decoded as UTF-8, and getInputStream throws on an error status, which fails
     * the test.
     */
    String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(DataConfig.serverUrl + path).openConnection();
        if (form != null) {
            // Setting doOutput switches HttpURLConnection from GET to POST.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens "我的收藏" as the drawer does, from the map screen that has started locating. */
    static FavoriteList open() {
        // Location is started first, matching the state of the map screen from which the drawer
        // opens the list.
        HotelApp.getInstance().initLocation();
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts FavoriteList from a plain activity. The intent is then read back from the
        // shadow and used to build the real screen, so anything launch put into it arrives.
        FavoriteList.launch(map);
        Intent intent = shadowOf(map).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteList.class, intent).setup().get();
    }

    @Test
    public void favouritesListedOpenedAndOneDeleted() throws Exception {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        // saved earlier from the detail pages
        http("/hotel/favorite?method=save", "loginName=13800138000&hotelType=001&hotelId=12345");
        // hotelType and hotelId join into the ids the server lists, for example 002 plus 45001
        // gives 00245001, and 001 plus 12345 gives 00112345.
        http("/hotel/favorite?method=save", "loginName=13800138000&hotelType=002&hotelId=45001");
        final FavoriteList list = open();
        final ListView lv = list.getListView();
        // The list loads asynchronously, so the test polls until the adapter exists and holds both
        // favourites.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("汉庭酒店(北京前门店)", ((TextView) row.findViewById(R.id.favoriteHotelName)).getText().toString());
        assertEquals("东城区前门东大街5号", ((TextView) row.findViewById(R.id.favoriteHotelAddress)).getText().toString());

        // Tapping row 1 must start HotelDetail for that hotel.
        shadowOf(lv).performItemClick(1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), open.getComponent().getClassName());
        final HotelDetail detail = Robolectric.buildActivity(HotelDetail.class, open).setup().get();
        // its rooms come from the server
        waitUntil(() -> detail.getRoomAdapter() != null && detail.getRoomAdapter().getCount() > 1);

        // The long-click listener is called directly for position 0. Item 0 of the dialog it shows
        // is the delete action.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // Deletion is asynchronous; the test waits until the list drops to one row.
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // A GET without a form reads the favourites from the server to prove that 00112345 was
        // removed there, not only on screen.
        String left = http("/hotel/favorite?method=list&loginName=13800138000", null);
        assertFalse(left.contains("00112345"));
        assertTrue(left.contains("00245001"));
    }
}
