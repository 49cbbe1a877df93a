/*
 * Covers the place search opened from the map's side panel. openFromPanel builds a fresh map, taps
 * row 2, and checks that the started intent is SearchPlaceActivity with the city 北京. It keeps the
 * map, panel and intent in fields, so a test can pass the place screen's result back. search types
 * a keyword and sends a full Enter key press. One test follows a keyword match back to the panel;
 * the other checks that an empty keyword only warns.
 */
package com.selvavik.hotel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.SearchPlaceActivity;

public class SearchPlaceTest extends AppTestBase {

    /**
     * These are set only by openFromPanel, which each test calls first.
     */
    private HotelActivity map;
    private View panel;
    private Intent open;

    private SearchPlaceActivity openFromPanel() {
        map = Robolectric.buildActivity(HotelActivity.class).setup().get();
        panel = map.findViewById(R.id.SearchSideView);
        panel.findViewById(2).performClick();
        open = shadowOf(map).getNextStartedActivity();
        assertEquals(SearchPlaceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("北京", open.getStringExtra("city"));
        return Robolectric.buildActivity(SearchPlaceActivity.class, open).setup().get();
    }

    private static void search(SearchPlaceActivity places, String keyword) {
        EditText input = (EditText) places.findViewById(R.id.placeText);
        input.setText(keyword);
        // Both key-down and key-up are sent, as a real Enter press would send them.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void placeFoundByKeywordGoesBackToThePanel() throws Exception {
        SearchPlaceActivity places = openFromPanel();
        search(places, "王府井");
        final ListView list = (ListView) places.findViewById(R.id.bussiness_zone_list);
        // The search is asynchronous; one row is the single match for 王府井.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        Intent result = shadowOf(places).getResultIntent();
        Place place = (Place) result.getSerializableExtra("business");
        // The 1e-6 tolerance means the coordinates must come back as the server gave them.
        assertEquals(39.9142, place.getLatitude(), 1e-6);
        assertEquals(116.410, place.getLongitude(), 1e-6);
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, result);
        // The returned place's name becomes the label of the panel's place row.
        assertEquals("王府井", ((TextView) panel.findViewById(2).findViewById(R.id.hasNew)).getText().toString());
    }

    @Test
    public void emptyKeywordOnlyWarns() throws Exception {
        SearchPlaceActivity places = openFromPanel();
        search(places, "");
        // The warning toast carries its own view, so its text is read from that view's R.id.text.
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(places.getString(R.string.search_place_null), text.getText().toString());
        // No search runs, so the result list stays empty.
        assertEquals(0, ((ListView) places.findViewById(R.id.bussiness_zone_list)).getAdapter().getCount());
    }
}
