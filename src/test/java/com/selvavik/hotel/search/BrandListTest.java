/*
 * Checks that the brand row of the map's search panel toggles. pickBrand taps the panel row whose
 * view id is 1 and builds the HotelChainList the map started. It clicks the row whose Choice value
 * equals the given name and hands the list's OK result back to the map. The test picks the same
 * brand twice: first it is set, then it is cleared.
 */
package com.selvavik.hotel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelChainList;
import com.selvavik.hotel.order.view.R;

public class BrandListTest extends AppTestBase {

    @Test
    public void brandIsChosenThenClearedByTappingItAgain() throws Exception {
        HotelActivity map = Robolectric.buildActivity(HotelActivity.class).setup().get();
        View panel = map.findViewById(R.id.SearchSideView);
        // The brand row's hasNew text shows the current choice, so it is read after each pick.
        TextView brand = (TextView) panel.findViewById(1).findViewById(R.id.hasNew);

        Intent result = pickBrand(map, panel, "汉庭");
        // The chosen Choice's name ("002") is the brand code sent on; its value ("汉庭") is the
        // shown label.
        assertEquals("002", ((Choice) result.getSerializableExtra("hotelGroup")).getName());
        assertEquals("汉庭", brand.getText().toString());

        result = pickBrand(map, panel, "汉庭");
        // Picking the brand that is already chosen returns no hotelGroup extra, and the map then
        // shows 全部 again.
        assertNull(result.getSerializableExtra("hotelGroup"));
        assertEquals("全部", brand.getText().toString());
    }

    private static Intent pickBrand(HotelActivity map, View panel, String name) {
        panel.findViewById(1).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(HotelChainList.class.getName(), open.getComponent().getClassName());
        HotelChainList chains = Robolectric.buildActivity(HotelChainList.class, open).setup().get();
        ListView list = (ListView) chains.findViewById(R.id.chainlist);
        int row = 0;
        // The loop has no bound, so the name must be present in the list, or getItem runs past the
        // last row.
        while (!name.equals(((Choice) list.getAdapter().getItem(row)).getValue())) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        Intent result = shadowOf(chains).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chains).getResultCode());
        // Robolectric never delivers results between activities on its own, so the chain list's
        // result intent is passed to the map as the answer to its start request.
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, result);
        return result;
    }
}
