/*
 * Follows a city change end to end. Tapping the title bar's centre opens CityListActivity; the
 * test clicks the 上海 entry and passes the list's result back to the map. It then waits for the
 * map's own hotel search to return. Last, it checks that the map centre, the city label and every
 * found hotel are near Shanghai's latitude.
 */
package com.selvavik.hotel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.MenuItem2;
import com.selvavik.hotel.order.view.CityListActivity;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;

public class CityListTest extends AppTestBase {

    @Test
    public void pickedCityMovesTheMapAndSearchesThere() throws Exception {
        HotelActivity map = Robolectric.buildActivity(HotelActivity.class).setup().get();
        map.findViewById(R.id.titlebar_center_view).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), open.getComponent().getClassName());

        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, open).setup().get();
        final ListView list = (ListView) cities.findViewById(R.id.citylist);
        // The city list fills asynchronously; more than ten rows is taken as the sign that loading
        // has finished.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem2 item = (MenuItem2) list.getAdapter().getItem(i);
            // Only a 上海 item with a non-null url counts as a city row. If none is found, shanghai
            // stays -1 and the click below fails.
            if ("上海".equals(item.title) && item.url != null) {
                shanghai = i;
                break;
            }
        }
        shadowOf(list).performItemClick(shanghai);
        // Clicking a city finishes the list at once, with its result already set.
        assertTrue(cities.isFinishing());
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        // Handing back the result starts a search on its own; the test only waits for a non-empty
        // hotel list.
        waitUntil(() -> map.getHotelList() != null && map.getHotelList().getHotels().size() > 0);
        // The 0.1 tolerance accepts any latitude from 31.13 to 31.33, for the map centre and for
        // each hotel below.
        assertEquals(31.23, map.getMapView().getCenterLocation().getLatitude(), 0.1);
        assertEquals("-上海", ((TextView) map.findViewById(R.id.cityTv)).getText().toString());
        for (Hotel h : map.getHotelList().getHotels()) {
            assertEquals(31.23, h.getLatitude(), 0.1);
        }
    }
}
