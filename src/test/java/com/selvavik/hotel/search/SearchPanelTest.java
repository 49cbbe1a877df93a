/*
 * Runs a full search from the map's side panel: a brand (row 1), a place (row 2), and tomorrow's
 * date tapped on the calendar (row 3). Before searching, it books out the one matching hotel for
 * that night straight through the server. The first search must list that hotel marked 满房. After
 * the only-bookable switch (row 4) is turned on, the same search must find nothing. place and
 * search are shared steps that each hand results or frames to the map by hand, because Robolectric
 * does not.
 */
package com.selvavik.hotel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelChainList;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.SearchPlaceActivity;

public class SearchPanelTest extends AppTestBase {

    @Test
    public void brandPlaceAndDateReachTheSearch() throws Exception {
        final HotelActivity map = Robolectric.buildActivity(HotelActivity.class).setup().get();
        View panel = map.findViewById(R.id.SearchSideView);

        // brand
        panel.findViewById(1).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        HotelChainList chains = Robolectric.buildActivity(HotelChainList.class, open).setup().get();
        ListView brands = (ListView) chains.findViewById(R.id.chainlist);
        int row = 0;
        // Brands are matched here by Choice name, the code "002", not by the shown value.
        while (!"002".equals(((Choice) brands.getAdapter().getItem(row)).getName())) {
            row++;
        }
        shadowOf(brands).performItemClick(row);
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, shadowOf(chains).getResultIntent());

        place(map, panel);

        // check-in date: tomorrow, tapped on the calendar
        panel.findViewById(3).performClick();
        PopupWindow popup = shadowOf(map.getApplication()).getLatestPopupWindow();
        View calendar = popup.getContentView().findViewById(R.id.calenderView);
        // At 700 pixels wide, each of the seven columns is 100 pixels, which the touch coordinates
        // below assume.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK - 1 gives Sunday 0 through Saturday 6. Sunday becomes 7 and one is added to
        // reach tomorrow's cell. Example: on Monday, today is 1 and cell is 2, giving x 250 and y
        // 50. On Sunday, cell is 8, giving x 150 and y 150.
        int today = day.get(Calendar.DAY_OF_WEEK) - 1;
        int cell = (today > 0 ? today : 7) + 1;
        float x = (cell % 7 + 0.5f) * 100, y = (cell / 7 + 0.5f) * 100;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        popup.getContentView().findViewById(R.id.confirm_btn).performClick();
        // day moves to tomorrow only after the touch, so the date strings below match the tapped
        // cell.
        day.add(Calendar.DAY_OF_MONTH, 1);
        final String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // another guest takes every room of 汉庭前门店 for that night
        String after = new SimpleDateFormat("yyyy-MM-dd").format(day.getTimeInMillis() + 86400000L);
        for (String rooms : new String[] {"\"DR02\",\"roomNum\":3", "\"TR02\",\"roomNum\":2"}) {
            // These orders go to the server directly with another account's phone and password,
            // outside the app's own session.
            post("/hotel/order?method=create", "13800138000", "123456", "data={\"hotelId\":\"00245001\",\"rmType\":" + rooms
                    + ",\"arrdate\":\"" + tomorrow + "\",\"depdate\":\"" + after + "\",\"gstName\":\"张三\",\"mobile\":\"13800138000\"}");
        }

        search(map, panel);
        // The hotel list's title is the searched date, so waiting for tomorrow's date skips the
        // result the map loaded on start.
        waitUntil(() -> map.getHotelList() != null && tomorrow.equals(map.getHotelList().getTitle()));
        assertEquals(1, map.getHotelList().getHotels().size());
        Hotel hotel = map.getHotelList().getHotels().get(0);
        assertEquals("00245001", hotel.getCode());
        assertEquals("满房", hotel.getCover());
        // The label is tomorrow as MM月dd日 followed by the chosen brand's name.
        String label = new SimpleDateFormat("MM月dd日").format(day.getTime()) + "汉庭的房态";
        assertEquals(label, ((TextView) map.findViewById(R.id.checkDate_tv)).getText().toString());

        // 只显示可预订酒店: the same search leaves the full hotel out
        panel.findViewById(4).performClick();
        // the search put the found address in the place row; the place is picked again
        place(map, panel);
        search(map, panel);
        // With the filter on, the full hotel is dropped; it was the only result, so the list
        // empties and a toast says nothing was found.
        waitUntil(() -> map.getHotelList().getHotels().isEmpty());
        assertEquals("抱歉，附近没有找到符合条件的酒店信息~", toast());
    }

    /**
     * Opens the place search from panel row 2, enters 天安门 and presses Enter. It waits for exactly
     * one match, clicks it, and gives the result to the map.
     */
    static void place(HotelActivity map, View panel) throws Exception {
        panel.findViewById(2).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        SearchPlaceActivity places = Robolectric.buildActivity(SearchPlaceActivity.class, open).setup().get();
        EditText input = (EditText) places.findViewById(R.id.placeText);
        input.setText("天安门");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final ListView found = (ListView) places.findViewById(R.id.bussiness_zone_list);
        waitUntil(() -> found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        shadowOf(map).receiveResult(open, Activity.RESULT_OK, shadowOf(places).getResultIntent());
    }

    static void search(HotelActivity map, View panel) {
        // The search does not start on the click itself; the steps below let it run.
        panel.findViewById(R.id.search_btn).performClick();
        // the panel slides shut over two screen frames, then the search starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Nothing in a Robolectric test draws the window, so the decor view is drawn twice into an
        // off-screen 480x800 bitmap. These two draws are the frames the sliding panel needs.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        map.getWindow().getDecorView().draw(screen);
        map.getWindow().getDecorView().draw(screen);
    }
}
