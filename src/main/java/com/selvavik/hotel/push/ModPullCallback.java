/*
 * Reschedules the daily pull after each fetch, using a per-day failure count stored in settings.
 */
package com.selvavik.hotel.push;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;

final class ModPullCallback implements FetchCallback {
  @Override
  public final void onComplete(boolean success) {
    int requestCount = SettingsStore.getIntSetting(HotelApp.getInstance(), "requestCountAday", 0);
    // Success clears the count, records the pull time and moves the next pull into tomorrow's
    // window.
    if (success) {
      SettingsStore.putIntSetting(HotelApp.getInstance(), "requestCountAday", 0);
      SettingsStore.putLongSetting(HotelApp.getInstance(), "LAST_MODPULL_TIME", System.currentTimeMillis());
      long fallbackTime = ModScheduler.computeFallbackTime();
      ModScheduler.scheduleAlarm(fallbackTime);
      return;
    }
    // Failures retry inside today's window: counts 0, 1 and 2 retry, and a fourth failure in a
    // row, seeing count 3, gives up until tomorrow.
    if (requestCount < 3) {
      requestCount++;
      SettingsStore.putIntSetting(HotelApp.getInstance(), "requestCountAday", requestCount);
      long nextSchedule = ModScheduler.computeNextTime();
      // computeNextTime returns -1 once today's end hour has been reached, so the retry goes to
      // tomorrow.
      if (nextSchedule > 0L) {
        ModScheduler.scheduleAlarm(nextSchedule);
      } else {
        long fallbackTime = ModScheduler.computeFallbackTime();
        ModScheduler.scheduleAlarm(fallbackTime);
      }
    } else {
      // Recording the time here too makes a later scheduleNextPull from start treat today as done.
      SettingsStore.putIntSetting(HotelApp.getInstance(), "requestCountAday", 0);
      SettingsStore.putLongSetting(HotelApp.getInstance(), "LAST_MODPULL_TIME", System.currentTimeMillis());
      long fallbackTime = ModScheduler.computeFallbackTime();
      ModScheduler.scheduleAlarm(fallbackTime);
    }
  }

}
