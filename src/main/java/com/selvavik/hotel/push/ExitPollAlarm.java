/*
 * Drives a repeating wake-up alarm for exit polling. startExitPoll records a start time and has
 * the exit-poll action broadcast every few minutes. MODReceiver answers each broadcast with a
 * FetchMsgTask, and ExitPollCallback calls cancelExitPoll once the configured duration has passed.
 */
package com.selvavik.hotel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

public final class ExitPollAlarm {
  public static final String PUSH_EXITPULL_REC_REQ = "MsgController.EXITPOLLINGReceiver.request";

  private static PendingIntent createExitPollIntent() {
    Intent in = new Intent();
    in.setAction(PUSH_EXITPULL_REC_REQ);
    // Request code 13 with this action identifies the alarm; cancelExitPoll rebuilds an equal
    // PendingIntent so AlarmManager.cancel can match it.
    return PendingIntent.getBroadcast(HotelApp.getInstance(), 13, in, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  public static void startExitPoll() {
    int deltaMinutes = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_EXITPULL_DELTA", 5);
    // The default of 5 minutes gives 300000 ms, used both as the first delay and as the interval.
    long delta = deltaMinutes * 60 * 1000L;
    AlarmManager am = (AlarmManager) HotelApp.getInstance().getSystemService(Context.ALARM_SERVICE);
    // Saved before the alarm starts so ExitPollCallback can measure elapsed time from it.
    SettingsStore.putLongSetting(HotelApp.getInstance(), "EXITPULL_STARTTIME", System.currentTimeMillis());
    PendingIntent pi = createExitPollIntent();
    am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delta, delta, pi);
  }

  public static void cancelExitPoll() {
    AlarmManager am = (AlarmManager) HotelApp.getInstance().getSystemService(Context.ALARM_SERVICE);
    PendingIntent pi = createExitPollIntent();
    if (pi != null) {
      am.cancel(pi);
    }
  }
}
