/*
 * Exercises the push path. MsgPoller pulls messages while a screen is resumed. Three alarms also
 * fire pulls: the daily ModScheduler one, ExitPollAlarm after leaving, and OrderMsgManager's
 * arrival-day one. Each pulled message becomes one notification whose content intent opens its
 * screen. The tests inspect the shadow AlarmManager and NotificationManager, fire alarm
 * PendingIntents by hand, and advance the main and poll-thread loopers themselves. The poller is a
 * process singleton, so setUp and tearDown quit its thread, and tearDown clears the DataConfig
 * session values.
 */
package com.selvavik.hotel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.Main;
import com.selvavik.hotel.order.view.OrderConfirmActivity;
import com.selvavik.hotel.order.view.OrderDetailActivity;
import com.selvavik.hotel.order.view.PromotionActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

/**
 * Jobs 55-60: polling while a screen is resumed, the three alarms firing MODReceiver, the
 * notifications of the pulled messages, and the boot receiver re-arming the alarms.
 */
public class PushTest extends AppTestBase {
    Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resetting the initializer's flags puts every test back in the same starting state.
        AppInitializer.resetFlags();
        DataConfig.locationService = null; // the providers of an earlier test hold its LocationManager
        dropPoller();
    }

    @After
    public void tearDown() {
        dropPoller();
        DataConfig.sessionId = "";
        DataConfig.sessionKey = "";
    }

    /** The poller is a process singleton: its thread and pending pull outlive a test. */
    static void dropPoller() {
        MsgPoller poller = MsgPoller.getInstance();
        if (poller.pollThread != null) {
            // Quitting the old thread's looper keeps its queued pull from running into the next
            // test.
            poller.pollThread.quit();
            poller.pollThread = null;
        }
    }

    @Test
    public void pollsWhileAScreenIsResumedAndEachMessageNotifiesOnce() throws Exception {
        // setup resumes Main, and a resumed screen is what starts the polling.
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Runs the main looper for the time given, then the poll thread, then the main looper
        // again so notifications posted back are shown.
        idle(Duration.ofMillis(500));
        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        Intent promotion = tap(shown, "如家冬季特惠：入住如家享会员价");
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        // A promotion message opens PromotionActivity with its activity id, from set to 1, and a
        // flag marking the push as the source.
        assertEquals("1", promotion.getStringExtra("activityId"));
        assertEquals(1, promotion.getIntExtra("from", 0));
        assertTrue(promotion.getBooleanExtra("HUOLIACTIVITY_FROM_PUSH_EXTRA", false));
        assertEquals(Main.class.getName(), tap(shown, "欢迎使用酒店预订").getComponent().getClassName());

        // five minutes on the same screen: pulled again, nothing new to show
        long first = lastPull();
        // Five minutes on the same screen trigger another pull, which is checked through the
        // stored LAST_PULL_TIME. Messages already shown are not notified again.
        idle(Duration.ofMinutes(5));
        long second = lastPull();
        assertTrue(second > first);
        assertEquals(2, notifications().size());

        // Once paused, eleven minutes pass without a pull.
        main.pause();
        idle(Duration.ofMinutes(11));
        assertEquals(second, lastPull());
    }

    @Test
    public void dailyAlarmPullsInTheWindowThenMovesToTomorrow() throws Exception {
        // create alone arms the daily alarm; the screen is never resumed here.
        Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).create();
        ScheduledAlarm alarm = alarm(ModScheduler.PUSH_MC_REC_REQ);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm wakes the device and falls between 9:00 and 22:00 within three days.
        assertInWindow(alarm.triggerAtTime, 9, 22);

        final long first = alarm.triggerAtTime;
        // Sending the PendingIntent delivers the broadcast the alarm would.
        alarm.operation.send();
        // The pull has run and the alarm has been re-armed with a different time.
        waitUntil(() -> notifications().size() == 2 && alarms(ModScheduler.PUSH_MC_REC_REQ).get(0).triggerAtTime != first);
        alarm = alarm(ModScheduler.PUSH_MC_REC_REQ);
        // After firing, the next trigger falls on tomorrow's date.
        assertEquals(date(1), String.format("%tF", alarm.triggerAtTime));
        assertInWindow(alarm.triggerAtTime, 9, 22);
    }

    @Test
    public void exitPollsEveryFiveMinutesForHalfAnHour() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).create();
        // Main starts the map screen after a delay; 800 ms covers it in this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<HotelActivity> map = Robolectric.buildActivity(HotelActivity.class, next).setup();
        // back closes the search panel, then asks once more, then leaves
        map.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        map.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The time of leaving, taken before the last back press, bounds the first exit-poll
        // trigger from below.
        long left = System.currentTimeMillis();
        map.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit dialog is answered with its negative button, and the screen is then paused and
        // stopped as it would be on leaving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        map.pause().stop();
        ScheduledAlarm alarm = alarm(ExitPollAlarm.PUSH_EXITPULL_REC_REQ);
        // A repeating alarm every five minutes (300,000 ms), first due at least five minutes after
        // leaving.
        assertEquals(5 * 60 * 1000L, alarm.interval);
        assertTrue(alarm.triggerAtTime >= left + 5 * 60 * 1000L);
        alarm.operation.send();
        waitUntil(() -> notifications().size() == 2);
        // Firing it does not add a second alarm.
        assertEquals(1, alarms(ExitPollAlarm.PUSH_EXITPULL_REC_REQ).size());

        // half an hour after leaving, the next poll ends the polling
        SettingsStore.putLongSetting(app, "EXITPULL_STARTTIME", left - 31 * 60 * 1000L);
        // With the start time 31 minutes back, this poll finds the half hour over. It clears the
        // start time to 0 and cancels the alarm.
        alarm.operation.send();
        waitUntil(() -> SettingsStore.getLongSetting(app, "EXITPULL_STARTTIME") == 0);
        assertEquals(0, alarms(ExitPollAlarm.PUSH_EXITPULL_REC_REQ).size());
    }

    @Test
    public void bookingArmsAnArrivalDayPullThatBringsTheOrderMessages() throws Exception {
        // Credentials go straight into the settings preferences, so the confirm screen can submit
        // the booking.
        app.getSharedPreferences("settings", 0).edit().putString("phone", "13800138000").putString("password", "123456").commit();
        String arrival = date(1);
        book("00112345", arrival, date(2));
        // The first booking arms a single alarm for its arrival date.
        waitUntil(() -> alarms(OrderMsgManager.PUSH_ORDERMSG_REC_REQ).size() == 1);
        book("00112377", date(2), date(3));
        // The second booking's arrival date is recorded in PUSH_ORDER_MSGS, while the alarm stays
        // on the earlier date.
        waitUntil(() -> SettingsStore.getStringSetting(app, OrderMsgManager.PUSH_ORDER_MSGS, "").contains(date(2)));

        ScheduledAlarm alarm = alarm(OrderMsgManager.PUSH_ORDERMSG_REC_REQ);
        assertEquals(arrival, String.format("%tF", alarm.triggerAtTime));
        // The arrival-day pull falls between 17:00 and 18:00.
        assertInWindow(alarm.triggerAtTime, 17, 18);
        alarm.operation.send();
        // the pull brings both bookings' messages, each notification opening its own order
        waitUntil(() -> notifications().size() == 4);
        Intent first = tap(notifications(), "订单500001预订成功");
        Intent second = tap(notifications(), "订单500002预订成功");
        assertEquals(OrderDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("500001", first.getStringExtra("oid"));
        // The same oid and mode 2 extras that OrderDetailTest.fromPush sends.
        assertEquals(2, first.getIntExtra("mode", 0));
        assertEquals("500002", second.getStringExtra("oid"));
    }

    @Test
    public void aLaterArrivalKeepsTheDatesBeforeIt() {
        // Stored as comma-separated date:0 pairs. Adding a later date appends it and keeps the
        // earlier dates in order.
        SettingsStore.putStringSetting(app, OrderMsgManager.PUSH_ORDER_MSGS, date(1) + ":0," + date(2) + ":0");
        OrderMsgManager.addOrderMsg(date(3));
        assertEquals(date(1) + ":0," + date(2) + ":0," + date(3) + ":0",
                SettingsStore.getStringSetting(app, OrderMsgManager.PUSH_ORDER_MSGS, ""));
    }

    /**
     * Books through OrderConfirmActivity as a user would; clicking nextStep submits the order.
     */
    void book(String code, String in, String out) {
        Hotel hotel = new Hotel();
        hotel.setCode(code);
        BookingRequest order = new BookingRequest(hotel);
        order.setArrDate(in);
        order.setDepDate(out);
        order.setRmType("DR01");
        order.setGstName("张三");
        order.setMobile("13800138000");
        Intent intent = new Intent(app, OrderConfirmActivity.class).putExtra("order", order).putExtra("hotel", hotel);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        confirm.findViewById(R.id.nextStep_btn).performClick();
    }

    @Test
    public void bootArmsTheDailyAndTheOrderDayAlarms() throws Exception {
        String arrival = date(2);
        SettingsStore.putStringSetting(app, OrderMsgManager.PUSH_ORDER_MSGS, arrival + ":0");
        // The boot broadcast re-arms the alarms; idling lets the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertInWindow(alarm(ModScheduler.PUSH_MC_REC_REQ).triggerAtTime, 9, 22);
        ScheduledAlarm order = alarm(OrderMsgManager.PUSH_ORDERMSG_REC_REQ);
        // The order alarm's intent carries the arrival date as orderIn.
        assertEquals(arrival, shadowOf(order.operation).getSavedIntent().getStringExtra("orderIn"));
        assertEquals(arrival, String.format("%tF", order.triggerAtTime));
        assertInWindow(order.triggerAtTime, 17, 18);
    }

    void idle(Duration d) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        // The pull runs on the poll thread's looper, so that looper must be idled as well.
        shadowOf(MsgPoller.getInstance().pollThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    long lastPull() {
        return SettingsStore.getLongSetting(app, "LAST_PULL_TIME");
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Intent tap(List<Notification> shown, String text) {
        for (Notification n : shown) {
            // Finds the notification by its text. Every notification has the same title, which is
            // checked on the match.
            if (text.equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                assertEquals("和驿订酒店", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
                // The content PendingIntent's saved intent is what tapping the notification would
                // start.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + text);
    }

    List<ScheduledAlarm> alarms(String action) {
        List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // Alarms are told apart by the action of the intent their PendingIntent wraps.
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                found.add(a);
            }
        }
        return found;
    }

    ScheduledAlarm alarm(String action) {
        List<ScheduledAlarm> found = alarms(action);
        // Exactly one alarm per action; a duplicate fails here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The alarm lies ahead, within three days, between the given hours. */
    static void assertInWindow(long time, int fromHour, int toHour) {
        long now = System.currentTimeMillis();
        // A one-second slack allows for the time since the alarm was set. Three days is
        // 259,200,000 ms, computed as a long.
        assertTrue(time >= now - 1000 && time < now + 3 * 24 * 3600 * 1000L);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // The hour is taken in the default time zone; the window includes fromHour and excludes
        // toHour.
        assertTrue(c.get(Calendar.HOUR_OF_DAY) >= fromHour && c.get(Calendar.HOUR_OF_DAY) < toHour);
    }

    static String date(int days) {
        // %tF formats yyyy-MM-dd; for example, date(1) is tomorrow. days*24*3600 stays an int and
        // is widened only by the 1000L factor.
        return String.format("%tF", System.currentTimeMillis() + days * 24 * 3600 * 1000L);
    }
}
