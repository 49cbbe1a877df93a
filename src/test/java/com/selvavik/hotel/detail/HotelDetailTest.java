/*
 * Covers the hotel detail page: room order, pull to refresh, dates, route, phone calls,
 * favourites, sharing and shaking. open builds the page from the intent that
 * HotelDetail.startForResult records on a plain activity and waits for the server's copy of the
 * hotel. row and footer lay out the room list at a fixed size so that its child views exist. The
 * touch helpers drive the list and the calendar with synthetic MotionEvents at computed pixels.
 * The http helper and takeBothDoubleRoomsTonight change the server's state behind the page's back,
 * so that a reload must show the change. logOut clears the static session after each test.
 */
package com.selvavik.hotel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.NiupaiWebViewActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.CalenderView;

// legacy graphics: native BitmapFactory.decodeFile, reading the cached header image on a reload,
// needs --add-opens java.base/java.io on Java 17
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HotelDetailTest extends AppTestBase {

    /**
     * The session fields are static, so they are cleared so that a favourite login does not carry
     * into the next test.
     */
    @After
    public void logOut() {
        DataConfig.sessionId = "";
        DataConfig.sessionKey = "";
    }

    /**
     * The offset is multiplied as a long, so day(0) is today and day(1) tomorrow in yyyy-MM-dd,
     * counted as whole 24-hour steps from now.
     */
    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Opens the detail page as HotelActivity.openHotelDetail does, for the stay from in to out. */
    static HotelDetail open(String code, String in, String out) throws Exception {
        Hotel hotel = new Hotel();
        hotel.setCode(code);
        hotel.setShortCode(code.substring(0, 3));
        hotel.setCheckIn(in);
        hotel.setCheckOut(out);
        // the map screen has started locating before it opens a hotel
        HotelApp.getInstance().initLocation();
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        HotelDetail.startForResult(map, hotel, 0, "39.9087", "116.3974");
        Intent intent = shadowOf(map).getNextStartedActivity();
        final HotelDetail detail = Robolectric.buildActivity(HotelDetail.class, intent).setup().get();
        // the hotel as the server gives it, with its full name, replaces the one from the map
        waitUntil(() -> detail.getHotel().getPhone() != null);
        return detail;
    }

    /**
     * The default stay is one night, from today to tomorrow.
     */
    static HotelDetail open(String code) throws Exception {
        return open(code, day(0), day(1));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView rooms(HotelDetail detail) {
        return (ListView) detail.findViewById(R.id.mListView);
    }

    /** The row at position, as the list lays it out on a 480x1600 screen. */
    static View row(HotelDetail detail, int position) {
        ListView list = rooms(detail);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    static View footer(HotelDetail detail) {
        // The footer is the adapter's last entry; it is found as a child only when every entry
        // fits on the laid-out screen.
        return row(detail, rooms(detail).getAdapter().getCount() - 1);
    }


    /**
     * A null form leaves output off, so the request is a GET; any form turns it into a POST. An
     * error status makes getInputStream throw IOException.
     */
    static String http(String path, String form, String auth) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(DataConfig.serverUrl + path).openConnection();
        if (auth != null) {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        }
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getInputStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Another guest books both 大床房 of 如家东单店 for tonight. */
    static void takeBothDoubleRoomsTonight() throws IOException {
        // The order asks for two rooms under the 13800138000 account, so no 大床房 is left for
        // tonight.
        http("/hotel/order?method=create", "data={\"hotelId\":\"00112377\",\"rmType\":\"DR01\",\"arrdate\":\"" + day(0)
                + "\",\"depdate\":\"" + day(1) + "\",\"roomNum\":2,\"gstName\":\"张三\",\"mobile\":\"13800138000\"}", "13800138000:123456");
    }

    /** The room state's time, as the detail shows it right after the server has worked it out. */
    static final String JUST_UPDATED = "房态最后更新：1分钟之内";

    /**
     * Three adapter entries are expected: the bookable 双床房, the full 大床房 below it, and the footer
     * at index 2.
     */
    @Test
    public void roomsListedBookableFirst() throws Exception {
        takeBothDoubleRoomsTonight();
        HotelDetail detail = open("00112377");
        assertEquals("如家快捷酒店(北京东单店)", ((TextView) detail.findViewById(R.id.center_tv)).getText().toString());
        assertEquals(3, rooms(detail).getAdapter().getCount());
        View first = row(detail, 0);
        assertEquals("双床房", ((TextView) first.findViewById(R.id.bedType)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.order_btn).getVisibility());
        View second = row(detail, 1);
        assertEquals("大床房", ((TextView) second.findViewById(R.id.bedType)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.order_btn).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.full_room).getVisibility());
        assertEquals(JUST_UPDATED + " 下拉刷新房态", ((TextView) footer(detail).findViewById(R.id.hotelTip)).getText().toString());
    }

    /**
     * Returns the view's y position on screen, the second entry of getLocationOnScreen.
     */
    static int top(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[1];
    }

    /**
     * Each event is sent at x = 100, with its down time equal to its event time.
     */
    static void finger(View view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics: the header is measured by its text
    public void pullDownRefreshesTheRooms() throws Exception {
        final HotelDetail detail = open("00112377");
        // at rest the first room sits right under the date bar, the pull header out of sight
        View bar = detail.findViewById(R.id.check_inout_date);
        View header = detail.findViewById(R.id.pull_to_refresh_header);
        // At rest the first room starts exactly where the date bar ends, and the header shows no
        // visible area.
        assertEquals(top(bar) + bar.getHeight(), top(rooms(detail).getChildAt(0)));
        assertFalse(header.getGlobalVisibleRect(new Rect()));
        // another guest takes both 大床房 of tonight while the user pulls the list down
        takeBothDoubleRoomsTonight();
        View list = detail.findViewById(R.id.todayRooms);
        // The finger goes down at y = 20 and moves to 50, 80, and so on up to 260, eight moves
        // covering 240 px.
        finger(list, MotionEvent.ACTION_DOWN, 20);
        for (int y = 50; y <= 260; y += 30) {
            finger(list, MotionEvent.ACTION_MOVE, y);
        }
        // After that pull the header offers release to refresh, with its time still the
        // just-updated text.
        assertEquals("松开刷新", text(detail, R.id.pull_to_refresh_text));
        assertEquals(JUST_UPDATED, text(detail, R.id.pull_to_refresh_updated_at));
        assertTrue(detail.findViewById(R.id.pull_to_refresh_text).getGlobalVisibleRect(new Rect()));
        // While pulled, the first room sits right under the now visible header.
        assertEquals(top(header) + header.getHeight(), top(rooms(detail).getChildAt(0)));
        // Releasing the finger starts the reload, and the 大床房 row must then show as full.
        finger(list, MotionEvent.ACTION_UP, 260);
        waitUntil(() -> row(detail, 1).findViewById(R.id.full_room).getVisibility() == View.VISIBLE);
        assertEquals("大床房", ((TextView) row(detail, 1).findViewById(R.id.bedType)).getText().toString());
    }

    /** Opens the calendar from the date bar and lays it out 700 px wide, 100 px a day. */
    static CalenderView calendar(HotelDetail detail) {
        detail.findViewById(R.id.check_inout_date).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The height is left unspecified, so the calendar takes what it needs, and the layout then
        // uses that measured height.
        content.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 700, content.getMeasuredHeight());
        return (CalenderView) content.findViewById(R.id.calenderView);
    }

    /** Touches the calendar cell of today + offset days. */
    static void touch(CalenderView view, int action, int offset) {
        // DAY_OF_WEEK - 1 maps Sunday to 0, which becomes 7. So on a Wednesday, offset 0 is cell 3
        // at x = 350, y = 50, and offset 4 is cell 7 at x = 50, y = 150, the centre of each 100 px
        // cell.
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int cell = (weekDay > 0 ? weekDay : 7) + offset;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (cell % 7) * 100 + 50, (cell / 7) * 100 + 50, 0));
    }

    /**
     * M/d drops leading zeros, as the date bar shows them.
     */
    static String monthDay(int offset) {
        return new SimpleDateFormat("M/d").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void newDatesReloadTheRooms() throws Exception {
        final HotelDetail detail = open("00112345");
        assertEquals(monthDay(0), text(detail, R.id.inDate_mon));
        CalenderView view = calendar(detail);
        // The drag runs from the cell two days ahead to the cell four days ahead, giving two
        // nights.
        touch(view, MotionEvent.ACTION_DOWN, 2);
        touch(view, MotionEvent.ACTION_MOVE, 4);
        touch(view, MotionEvent.ACTION_UP, 4);
        View content = view.getRootView();
        assertEquals("入住2晚", ((TextView) content.findViewById(R.id.checkinDate_tv)).getText().toString());
        content.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> day(2).equals(detail.getHotel().getCheckIn()));
        assertEquals(day(4), detail.getHotel().getCheckOut());
        assertEquals(monthDay(2), text(detail, R.id.inDate_mon));
        assertEquals(monthDay(4), text(detail, R.id.outDate_mon));
        // More than one entry means the rooms were loaded again for the new dates.
        assertTrue(rooms(detail).getAdapter().getCount() > 1);
    }

    @Test
    public void aStayLongerThanSixNightsIsCutToSix() throws Exception {
        final HotelDetail detail = open("00112345");
        CalenderView view = calendar(detail);
        touch(view, MotionEvent.ACTION_DOWN, 1);
        // The drag spans eleven nights, from day 1 to day 12, and the popup must show six instead.
        touch(view, MotionEvent.ACTION_MOVE, 12);
        touch(view, MotionEvent.ACTION_UP, 12);
        View content = view.getRootView();
        assertEquals("入住6晚", ((TextView) content.findViewById(R.id.checkinDate_tv)).getText().toString());
        content.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> day(1).equals(detail.getHotel().getCheckIn()));
        // The checkout is cut to six nights after the chosen check-in, day(1) + 6 = day(7).
        assertEquals(day(7), detail.getHotel().getCheckOut());
    }

    @Test
    public void addressOpensTheRouteInAMapApp() throws Exception {
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        // Registering a maps activity for this geo intent lets the page find an app that can open
        // the route.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:39.9139,116.4103,如家快捷酒店(北京王府井店)?z=15")), maps);
        HotelDetail detail = open("00112345");
        assertEquals("东城区王府井大街1号", text(detail, R.id.hotelAddress_tv));
        detail.findViewById(R.id.addressView).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("com.google.android.apps.maps", route.getPackage());
        // The started intent names the package, and its query carries the coordinates followed by
        // the hotel name in brackets.
        assertEquals("geo:39.9139,116.4103?q=39.9139,116.4103(如家快捷酒店(北京王府井店))", route.getData().toString());
    }

    @Test
    public void phoneAskDialsTheHotelAndReportsTheCall() throws Exception {
        // a stay the server can't price (check-out on the check-in day): no rooms, ask by phone
        HotelDetail detail = open("00112345", day(0), day(0));
        detail.findViewById(R.id.telAsk).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全国统一: 400-000-0001", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("酒店前台: 010-60000001", dialog.getListView().getAdapter().getItem(1).toString());
        TelephonyManager tm = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        // the platform gives apps an empty number outside ringing, where Robolectric gives null
        ReflectionHelpers.setField(shadowOf(tm), "incomingPhoneNumber", "");
        // Item 1 dials the front desk, and the page then listens for the call's state.
        shadowOf(dialog).clickOnItem(1);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-60000001", dial.getDataString());
        // Off-hook followed by idle marks a complete call, after which the page reports it to the
        // server.
        PhoneStateListener listener = shadowOf(tm).getListener();
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        // the report carries the hotel, the number dialled and the seconds talked
        waitUntil(() -> server.log.toString().contains("dial 00112345 010-60000001 "));
    }

    @Test
    public void phoneOnlyHotelBooksARoomByPhone() throws Exception {
        // The footer still shows the room state's time even though the rooms cannot be booked
        // online.
        HotelDetail detail = open("00410520");
        assertEquals(JUST_UPDATED + " 下拉刷新房态", ((TextView) footer(detail).findViewById(R.id.hotelTip)).getText().toString());
        View room = row(detail, 0);
        // The Book button is hidden, so the room can only be booked through telOrder.
        assertEquals(View.GONE, room.findViewById(R.id.order_btn).getVisibility());
        room.findViewById(R.id.telOrder).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("酒店前台: 020-60000007", dialog.getListView().getAdapter().getItem(1).toString());
        TelephonyManager tm = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        ReflectionHelpers.setField(shadowOf(tm), "incomingPhoneNumber", "");
        shadowOf(dialog).clickOnItem(1);
        shadowOf(tm).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        shadowOf(tm).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        // call type 1: booking a room by phone
        waitUntil(() -> server.log.toString().matches(".*dial 00410520 020-60000007 \\d+ type=1.*"));
    }

    @Test
    public void favouriteSavedAndCancelled() throws Exception {
        // The favourite calls need a stored login.
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        HotelDetail detail = open("00112345");
        final View footer = footer(detail);
        assertEquals("收 藏", ((TextView) footer.findViewById(R.id.favTv)).getText().toString());
        footer.findViewById(R.id.fav_btn).performClick();
        waitUntil(() -> "取消收藏".equals(((TextView) footer.findViewById(R.id.favTv)).getText().toString()));
        assertEquals("收藏成功", toast());
        // The list is fetched without auth, by login name only, and is checked after each toggle.
        String list = "/hotel/favorite?method=list&loginName=13800138000";
        assertTrue(http(list, null, null).contains("<id>00112345</id>"));
        footer.findViewById(R.id.fav_btn).performClick();
        waitUntil(() -> "收 藏".equals(((TextView) footer.findViewById(R.id.favTv)).getText().toString()));
        assertEquals("取消成功", toast());
        assertFalse(http(list, null, null).contains("<id>00112345</id>"));
    }

    @Test
    public void shareOffersFourWays() throws Exception {
        HotelDetail detail = open("00112345");
        footer(detail).findViewById(R.id.share_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Exactly four ways are offered, WeChat first and SMS last.
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        assertEquals("分享到微信", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("分享到短信", dialog.getListView().getAdapter().getItem(3).toString());
    }

    @Test
    public void shakeOpensTheNearbyGuests() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = Shadow.extract(sm);
        // The accelerometer is added before open, so it already exists when the page starts.
        shadow.addSensor(accelerometer);
        HotelDetail detail = open("00112345");
        // Four readings of ±15 on every axis alternate sign 120 ms apart, each stamped with the
        // real elapsed time.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(120);
            float g = i % 2 == 0 ? 15f : -15f;
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
        // The nearby screen's start is read without waiting, so it must be recorded by the time
        // the last reading is delivered.
        Intent nearby = shadowOf(detail).getNextStartedActivity();
        assertEquals(NiupaiWebViewActivity.class.getName(), nearby.getComponent().getClassName());
        assertTrue(nearby.getStringExtra("url").contains("hid=00112345"));
    }
}
