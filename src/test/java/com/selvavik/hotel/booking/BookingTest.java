/*
 * Drives the booking path end to end against the test server. book opens a hotel's detail page as
 * the map screen does, remembers the first room's listed price and presses its Book button. It
 * returns the next intent: the confirm screen for a logged-in user, the form otherwise. form and
 * preregister carry a guest through the form to phone verification, and the tests finish with the
 * SMS code, a wrong code or a privilege code. http posts straight to the server, both to set up
 * accounts and to check stored orders and invites. logOut clears the session after each test.
 */
package com.selvavik.hotel.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.OrderConfirmActivity;
import com.selvavik.hotel.order.view.OrderFormInputActivity;
import com.selvavik.hotel.order.view.PhoneVerifyActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.HuoliEditText;

/** Booking a room from the detail page: the form, phone verification, confirm and submit, the privilege code. */
public class BookingTest extends AppTestBase {
    static final String PHONE = "13800138000";

    /**
     * The session id and key live in static fields, so they are reset to keep one test's login
     * from carrying into the next.
     */
    @After
    public void logOut() {
        DataConfig.sessionId = "";
        DataConfig.sessionKey = "";
    }

    /** Stores the login as LoginActivity does. */
    static void logIn(String phone, String password, String name) {
        // Stores the credentials, plus a HotelBrief whose street field carries the guest name
        // shown later on the confirm screen.
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), phone, password);
        HotelBrief user = new HotelBrief();
        user.setStreet(name);
        SettingsStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * Set by book from the first room row, and read by the price check on the confirm screen.
     */
    int listedPrice;

    /** Opens the detail page of the hotel for tonight, as the map screen does, and presses the first room's Book button. */
    Intent book(String code) throws Exception {
        Hotel hotel = new Hotel();
        hotel.setCode(code);
        // The short code is the first three characters, so "00112345" gives "001".
        hotel.setShortCode(code.substring(0, 3));
        // Location is started first, as the map screen does before it opens a hotel.
        HotelApp.getInstance().initLocation();
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        HotelDetail.startForResult(map, hotel, 0, "39.9087", "116.3974");
        final HotelDetail detail = Robolectric.buildActivity(HotelDetail.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // The page reloads the hotel from the server, and a non-null phone marks that the reload
        // has finished.
        waitUntil(() -> detail.getHotel().getPhone() != null);
        ListView rooms = (ListView) detail.findViewById(R.id.mListView);
        // The row is built straight from the adapter, without layout, so its views can be read and
        // clicked.
        View room = rooms.getAdapter().getView(0, null, rooms);
        // parseInt throws if the price text is not a plain integer.
        listedPrice = Integer.parseInt(((TextView) room.findViewById(R.id.bedMemberPrice)).getText().toString());
        room.findViewById(R.id.order_btn).performClick();
        // peek leaves the intent in place for the wait; get then consumes it for the caller.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * With a login stored, Book goes straight to the confirm screen and fills it from the stored
     * user.
     */
    @Test
    public void loggedInUsersOrderIsVerifiedAndConfirmed() throws Exception {
        logIn(PHONE, "123456", "张三");
        Intent next = book("00112345");
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
        assertEquals("预订-确认订单", text(confirm, R.id.center_tv));
        assertEquals("大床房", text(confirm, R.id.roomType_tv));
        assertEquals("张三", text(confirm, R.id.guestName_tv));
        // The phone is shown with its middle four digits masked, 13800138000 becoming 138****8000.
        assertEquals("138****8000", text(confirm, R.id.guestPhone_tv));
        // the server's member rate of 如家 is 95% of the price listed for the room
        assertEquals("￥" + Math.round(listedPrice * 0.95) + "元", text(confirm, R.id.totalPrice_tv));
    }

    static void type(Activity activity, int id, String text) {
        ((HuoliEditText) activity.findViewById(id)).setText(text);
    }

    /** The booking form as a Book button opens it for a guest who is not logged in. */
    OrderFormInputActivity form() throws Exception {
        // With no login stored, the Book button leads to the form instead of the confirm screen.
        Intent next = book("00112345");
        assertEquals(OrderFormInputActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderFormInputActivity.class, next).setup().get();
    }

    /** Fills in the form as 李四 and goes on to the phone verification screen, where resending waits for the countdown. */
    static PhoneVerifyActivity preregister(final OrderFormInputActivity form) throws Exception {
        type(form, R.id.name_et, "李四");
        type(form, R.id.phone_et, "13900139000");
        type(form, R.id.identity_et, "110101199202021234");
        // Pressing next asks the server to send an SMS code, and the start of the verify screen
        // follows once the server has answered.
        form.findViewById(R.id.nextStep_btn).performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        final PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The tip shows the typed phone with its middle digits masked.
        assertTrue(text(verify, R.id.tip_tv).contains("139****9000"));
        // no new code until the countdown has run out
        assertFalse(verify.findViewById(R.id.sendAgain_btn).performClick());
        return verify;
    }

    @Test
    public void newGuestRegistersByPhoneAndBooks() throws Exception {
        final OrderFormInputActivity form = form();
        final PhoneVerifyActivity verify = preregister(form);
        ((EditText) verify.findViewById(R.id.verifyCode_et)).setText(server.lastCode("13900139000"));
        // The code typed is the last one the server recorded for the phone, so registration should
        // succeed and log the guest in.
        verify.findViewById(R.id.nextStep_btn).performClick();
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertTrue(DataConfig.isLoggedIn());

        final OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
        // One second of looper time lets the confirm screen fill its fields from the new login.
        idle(1000);
        assertEquals("李四", text(confirm, R.id.guestName_tv));
        confirm.findViewById(R.id.nextStep_btn).performClick();
        // The title changes once the order has been accepted.
        waitUntil(() -> "预订成功".equals(text(confirm, R.id.center_tv)));
        idle(2000);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.successImg).getVisibility());
        assertEquals("告诉朋友", text(confirm, R.id.nextStep_btn));
        confirm.findViewById(R.id.tel).performClick();
        // Item 1 of the dial dialog is the hotel's front desk.
        ListView numbers = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("酒店前台: 010-60000001", numbers.getAdapter().getItem(1));
        // The order list is fetched with the phone as both user and password, the credentials that
        // registration through the form used.
        String orders = http("/hotel/order?method=list", "", "13900139000:13900139000");
        assertTrue(orders, orders.contains("<name>李四</name>") && orders.contains("<hotelId>00112345</hotelId>"));
        // the title's return button closes the order screens
        confirm.findViewById(R.id.leftView).performClick();
        // 100 ms of looper time lets the finish calls posted by the click run.
        idle(100);
        assertTrue(confirm.isFinishing());
        assertTrue(form.isFinishing());
    }

    /**
     * Output is always enabled and written, so every call is a POST, even with an empty form. A
     * null auth sends no Authorization header, and an error status makes getInputStream throw
     * IOException.
     */
    static String http(String path, String form, String auth) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(DataConfig.serverUrl + path).openConnection();
        if (auth != null) {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        }
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void formChecksNameAndPhone() throws Exception {
        OrderFormInputActivity form = form();
        type(form, R.id.phone_et, "13900139000");
        type(form, R.id.identity_et, "110101199202021234");
        form.findViewById(R.id.nextStep_btn).performClick();
        // The name is left empty, so only the name rule fails; toast() returns the latest toast's
        // text.
        assertEquals("入住人姓名是2-4位汉字\r\n请检查输入是否正确", toast());
        type(form, R.id.name_et, "李四");
        // Ten digits make the phone check fail after the name has passed.
        type(form, R.id.phone_et, "1390013900");
        form.findViewById(R.id.nextStep_btn).performClick();
        assertEquals("请输入正确的手机号", toast());
        idle(500);
        // Neither attempt may leave the form or ask the server for a code.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(null, server.lastCode("1390013900"));
    }

    @Test
    public void wrongSmsCodeKeepsTheGuestOnTheVerifyScreen() throws Exception {
        final PhoneVerifyActivity verify = preregister(form());
        String code = server.lastCode("13900139000");
        ((EditText) verify.findViewById(R.id.verifyCode_et)).setText(code.equals("1000") ? "1001" : "1000");
        verify.findViewById(R.id.nextStep_btn).performClick();
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(verify.isFinishing());
        // A rejected code must leave the guest logged out and on the same screen.
        assertFalse(DataConfig.isLoggedIn());
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void privilegeCodeIsBound() throws Exception {
        // 李四 registered earlier with his phone as password, as the booking form does
        http("/hotel/preregister", "phone=13900139000&password=13900139000", null);
        // Registration uses the code the server just recorded for the preregistration.
        http("/hotel/register", "phone=13900139000&password=13900139000&verify=" + server.lastCode("13900139000"), null);
        logIn("13900139000", "13900139000", "李四");
        // Because the login is stored, book returns the confirm screen's intent, which is built
        // directly.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, book("00112345")).setup().get();
        ((EditText) confirm.findViewById(R.id.code_et)).setText("ZS888");
        confirm.findViewById(R.id.getMoney_btn).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A bound code is answered with a dialog whose positive button offers the user's 小金库.
        assertEquals("去看看我的小金库", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        String invite = http("/hotel/heyi/invite", "", "13900139000:13900139000");
        // The server must have stored ZS888 as the referee of this account.
        assertTrue(invite, invite.contains("<refferee>ZS888</refferee>"));
    }
}
