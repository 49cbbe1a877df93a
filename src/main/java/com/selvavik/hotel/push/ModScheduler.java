/*
 * Schedules a single daily pull alarm at a random moment inside an hour window, 10 to 22 by
 * default, and stores its time under PUSH_MOD_ALARM. start, called from the boot receiver, keeps a
 * pending alarm or schedules a new one, and ModPullCallback reschedules after each fetch.
 * computeNextTime picks a time later today, computeFallbackTime picks one tomorrow, and
 * scheduleAlarm sets it.
 */
package com.selvavik.hotel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

import java.util.Calendar;

public final class ModScheduler {
  public static final String PUSH_MC_REC_REQ = "MsgController.MCReceiver.request";

  private static PendingIntent createModIntent(int flag) {
    Intent in = new Intent();
    in.setAction(PUSH_MC_REC_REQ);
    // Request code 11 with this action identifies the alarm; FLAG_NO_CREATE lets start test for a
    // pending one without creating it.
    return PendingIntent.getBroadcast(HotelApp.getInstance(), 11, in, flag);
  }

  public static void start() {
    PendingIntent existingAlarm = createModIntent(PendingIntent.FLAG_NO_CREATE);
    if (existingAlarm == null) {
      scheduleNextPull();
    } else {
      long lastSchedule = SettingsStore.getLongSetting(HotelApp.getInstance(), "PUSH_MOD_ALARM");
      // With no stored time, the pending alarm is left as it is.
      if (lastSchedule != 0L) {
        long t = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        // Reschedule when the stored alarm lies beyond the end of tomorrow.
        long max = (24 - c.get(Calendar.HOUR_OF_DAY) + 24) * 60 * 60 * 1000L;
        // Minutes are ignored. At 15:30, max is 24-15+24 = 33 h,
        // reaching 00:30 after tomorrow.
        if (lastSchedule - t > max) {
          scheduleNextPull();
          return;
        }
      }
    }
  }

  private static void scheduleNextPull() {
    long lastPull = SettingsStore.getLongSetting(HotelApp.getInstance(), "LAST_MODPULL_TIME");
    // A pull already made today, or a day already given up, defers to tomorrow's window; otherwise
    // today's remaining window is tried first. Only month and day are compared, not the year.
    if (lastPull > 0L) {
      Calendar lastCal = Calendar.getInstance();
      lastCal.setTimeInMillis(lastPull);
      Calendar now = Calendar.getInstance();
      now.setTimeInMillis(System.currentTimeMillis());
      int month = now.get(Calendar.MONTH);
      int dayofmonth = now.get(Calendar.DAY_OF_MONTH);
      if (month == lastCal.get(Calendar.MONTH) && dayofmonth == lastCal.get(Calendar.DAY_OF_MONTH)) {
        long fallbackTime = computeFallbackTime();
        scheduleAlarm(fallbackTime);
      } else {
        long nextSchedule = computeNextTime();
        if (nextSchedule > 0L) {
          scheduleAlarm(nextSchedule);
        } else {
          long fallbackTime = computeFallbackTime();
          scheduleAlarm(fallbackTime);
        }
      }
    } else {
      long nextSchedule = computeNextTime();
      if (nextSchedule > 0L) {
        scheduleAlarm(nextSchedule);
      } else {
        long fallbackTime = computeFallbackTime();
        scheduleAlarm(fallbackTime);
      }
    }
  }

  // Random time in today's remaining pull window, or -1 if the window is over.
  static long computeNextTime() {
    Calendar c = Calendar.getInstance();
    long now = System.currentTimeMillis();
    long nextSchedule = -1L;
    c.setTimeInMillis(now);
    int start = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_MOD_START", 10);
    int end = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_MOD_END", 22);
    int hourNow = c.get(Calendar.HOUR_OF_DAY);
    // Before the window, the delay to its start is added to a random share of its length: at 08:00
    // with 10 to 22, the pull falls between 10:00 and 22:00.
    if (hourNow < start) {
      // Seconds and ms keep their current values.
      c.set(Calendar.HOUR_OF_DAY, start);
      c.set(Calendar.MINUTE, 0);
      long startTime = c.getTimeInMillis();
      long delta = (long) ((startTime - now) + (end - start) * Math.random() * 60.0D * 60.0D * 1000.0D);
      nextSchedule = now + delta;
    } else if (hourNow < end) {
      c.set(Calendar.HOUR_OF_DAY, end);
      c.set(Calendar.MINUTE, 0);
      long endTime = c.getTimeInMillis();
      long delta = (long) ((endTime - now) * Math.random());
      nextSchedule = now + delta;
    }
    return nextSchedule;
  }

  // Random time in tomorrow's pull window.
  static long computeFallbackTime() {
    int start = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_MOD_START", 10);
    int end = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_MOD_END", 22);
    Calendar c = Calendar.getInstance();
    long now = System.currentTimeMillis();
    c.setTimeInMillis(now);
    // Today at 23:59 plus the start hours reaches tomorrow's window a minute early: with 10 to 22
    // the result lies between about 09:59 and 21:59 tomorrow. Seconds keep their current value.
    c.set(Calendar.HOUR_OF_DAY, 23);
    c.set(Calendar.MINUTE, 59);
    long tonight = c.getTimeInMillis();
    long delta = tonight - now;
    delta += start * 60 * 60 * 1000L;
    // From here delta holds an absolute epoch time, not an offset.
    delta = (long) ((now + delta) + (end - start) * 60 * 60 * 1000L * Math.random());
    return delta;
  }

  static void scheduleAlarm(long nextSchedule) {
    AlarmManager am = (AlarmManager) HotelApp.getInstance().getSystemService(Context.ALARM_SERVICE);
    // Stored first so start can later judge how far ahead the alarm lies. set replaces any earlier
    // alarm for a matching PendingIntent, so one pull alarm is pending at a time.
    SettingsStore.putLongSetting(HotelApp.getInstance(), "PUSH_MOD_ALARM", nextSchedule);
    am.set(AlarmManager.RTC_WAKEUP, nextSchedule, createModIntent(PendingIntent.FLAG_CANCEL_CURRENT));
  }
}
