/*
 * Checks what the start-up and update runs triggered by Main leave in settings and in the
 * database. Each test starts Main, then polls until the stored values show that the run has
 * finished. Only after that does it assert the limits, the landmark places, the hotel chains per
 * city, the resource state and the city table.
 */
package com.selvavik.hotel.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.HotelDbHelper;
import com.selvavik.hotel.model.MenuItem2;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.Main;
import com.selvavik.hotel.prefs.SettingsStore;

public class StartUpdateTest extends AppTestBase {

    @Test
    public void updateRunStoresLandmarksFlagsAndCityChains() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        final HotelApp app = HotelApp.getInstance();
        final HotelDbHelper db = app.dataManager;
        // All three conditions are waited on together, because the settings and the two tables can
        // fill at different moments.
        waitUntil(() -> SettingsStore.getIntSetting(app, "PUSH_MOD_END", 0) == 22
                && db.getChainsByCity("上海") != null && db.getBusinessesByCity("北京") != null);
        assertEquals(30, SettingsStore.getIntSetting(app, "SEARCHDAY_LIMIT", 0));
        assertEquals(17, SettingsStore.getIntSetting(app, "PUSH_ORDER_START", 0));
        // The lookup is made with "上海市" while the wait used "上海", and both must give the same
        // chain codes.
        assertArrayEquals(new String[] {"002", "004"}, db.getChainsByCity("上海市"));
        ArrayList<Place> places = db.getBusinessesByCity("北京");
        assertEquals(4, places.size());
        boolean found = false;
        for (Place p : places) {
            if ("故宫".equals(p.getName())) {
                assertEquals(39.9163, p.getLatitude(), 1e-6);
                found = true;
            }
        }
        assertTrue(found);
        // The resource with id "1" must end up in state 1 once the update has run.
        assertEquals(1, db.getResourceState(db.getResource("1")));
    }

    @Test
    public void startFillsTheCityTable() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        final HotelApp app = HotelApp.getInstance();
        // The date is formatted as yyyy-MM-dd, for example 2-digit month and day, to match how
        // LAST_UPDATE_CITY is compared.
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitUntil(() -> today.equals(SettingsStore.getStringSetting(app, "LAST_UPDATE_CITY", "")));
        boolean shanghai = false;
        for (MenuItem2 city : app.dataManager.getCities()) {
            shanghai |= "上海".equals(city.title);
        }
        assertTrue(shanghai);
        // Exactly seven cities are expected in the table, with Shanghai among them.
        assertEquals(7, app.dataManager.getCityCount());
    }
}
