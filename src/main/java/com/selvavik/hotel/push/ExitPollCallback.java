/*
 * Runs after each exit-poll fetch, whatever its outcome. Once more than the configured minutes (30
 * by default) have passed since EXITPULL_STARTTIME, it ends exit polling and resets that time to
 * 0.
 */
package com.selvavik.hotel.push;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

final class ExitPollCallback implements FetchCallback {
  @Override
  public final void onComplete(boolean success) {
    long time = SettingsStore.getLongSetting(HotelApp.getInstance(), "EXITPULL_STARTTIME");
    int durationMinute = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_EXITPULL_DURATION", 30);
    long duration = durationMinute * 60 * 1000L;
    long current = System.currentTimeMillis();
    if (current - time > duration) {
      ExitPollAlarm.cancelExitPoll();
      SettingsStore.putLongSetting(HotelApp.getInstance(), "EXITPULL_STARTTIME", 0L);
    }
  }

}
