/*
 * Keeps a per-date list of order counts in settings and one alarm, set at a random time within the
 * order window (17 to 18 by default) of the earliest kept date. addOrderMsg and removeOrderMsg
 * edit the list. purgeOrders drops today's entry once the window's end hour has passed and returns
 * the first remaining date, and scheduleOrderAlarm arms or cancels the alarm for it. List edits
 * synchronize on the PUSH_ORDER_MSGS constant.
 */
package com.selvavik.hotel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.utility.EncodingUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class OrderMsgManager {
  // Stored as comma-separated "yyyy-MM-dd:count" entries in ascending date order.
  public static final String PUSH_ORDER_MSGS = "PUSH_ORDER_MSGS";
  public static final String PUSH_ORDERMSG_REC_REQ = "MsgController.ORDERMSGReceiver.request";

  /**
   * Adds one order on a date: a new date is inserted in order with count 0, and an existing one is
   * incremented. The list is rebuilt from the last entry back by prepending, so each branch
   * inserts its parts in reverse.
   */
  public static final void addOrderMsg(String orderDate) {
    if (!TextUtils.isEmpty(orderDate)) {
      synchronized (PUSH_ORDER_MSGS) {
        boolean added = false;
        String[] orders = loadOrderMsgs();
        StringBuilder sb = new StringBuilder();
        if ((orders != null) && (orders.length > 0)) {
          int len = orders.length;
          for (int i = len - 1; i >= 0; i--) {
            String order = orders[i];
            if (!TextUtils.isEmpty(order)) {
              // Dates compare as strings, which matches date order for zero-padded yyyy-MM-dd
              // values. Each entry needs a colon and an integer count, or parsing throws and
              // nothing is saved.
              String entryDate = order.split(":")[0];
              int count = Integer.parseInt(order.split(":")[1]);
              if (i != len - 1) {
                sb.insert(0, ",");
              }
              if (!added) {
                if (TextUtils.equals(entryDate, orderDate))
                {
                  String toAdd = EncodingUtils.joinNonNull(new Object[] { entryDate, ":", Integer.valueOf(count + 1) });
                  sb.insert(0, toAdd);
                  added = true;
                } else if (orderDate.compareTo(entryDate) > 0) {
                  String toAdd = EncodingUtils.joinNonNull(new Object[] { orderDate, ":", Integer.valueOf(0) });
                  sb.insert(0, toAdd);
                  sb.insert(0, ",");
                  sb.insert(0, order);
                  added = true;
                } else if (orderDate.compareTo(entryDate) < 0) {
                  sb.insert(0, order);
                  // A date earlier than every entry is placed first once the loop reaches index 0:
                  // adding a to "b:0" gives "a:0,b:0".
                  if (i == 0) {
                    sb.insert(0, ",");
                    String toAdd = EncodingUtils.joinNonNull(new Object[] { orderDate, ":", Integer.valueOf(0) });
                    sb.insert(0, toAdd);
                    added = true;
                  }
                }
              } else
                sb.insert(0, order);
            }
          }
        }
        // Empty storage splits into one empty element, which leaves sb empty, so the date becomes
        // the only entry.
        if (sb.length() <= 0) {
          String toAdd = EncodingUtils.joinNonNull(new Object[] { orderDate, ":", Integer.valueOf(0) });
          sb.insert(0, toAdd);
        } else if (!added) {
          sb.insert(0, ",");
          String toAdd = EncodingUtils.joinNonNull(new Object[] { orderDate, ":", Integer.valueOf(0) });
          sb.insert(0, toAdd);
        }
        SettingsStore.putStringSetting(HotelApp.getInstance(), PUSH_ORDER_MSGS, sb.toString());
      }
    }
    // Runs even for a null or empty date, which is how the boot receiver only purges and re-arms.
    String target = purgeOrders();
    scheduleOrderAlarm(target);
  }

  static void scheduleOrderAlarm(String target) {
    if (!TextUtils.isEmpty(target)) {
      try {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // A target not in yyyy-MM-dd form throws ParseException and leaves any current alarm
        // unchanged.
        Date d = df.parse(target);
        c.setTime(d);
        int start = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_ORDER_START", 17);
        int end = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_ORDER_END", 18);
        // The parsed date starts at midnight, so 17–18 gives a time within 17:00–18:00.
        c.set(Calendar.HOUR_OF_DAY, start);
        c.set(Calendar.MINUTE, 0);
        long startTime = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, end);
        c.set(Calendar.MINUTE, 0);
        long endTime = c.getTimeInMillis();
        long delta = (long) ((endTime - startTime) * Math.random());
        // A past date, which purgeOrders keeps, gives a time in the past, and AlarmManager fires
        // such an alarm at once; OrderMsgCallback then removes that entry.
        long nextSchedule = startTime + delta;
        AlarmManager am = (AlarmManager) HotelApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent alarm = buildOrderIntent(target);
        // FLAG_CANCEL_CURRENT replaces the previous PendingIntent so the alarm delivers the new
        // orderIn extra.
        if (alarm != null)
          am.set(AlarmManager.RTC_WAKEUP, nextSchedule, PendingIntent.getBroadcast(HotelApp.getInstance(), 14, alarm, PendingIntent.FLAG_CANCEL_CURRENT));
      }
      catch (ParseException e) {
      }
    } else {
      AlarmManager am = (AlarmManager) HotelApp.getInstance().getSystemService(Context.ALARM_SERVICE);
      // No date is left: the alarm is matched by its action alone, without the orderIn extra.
      Intent alarm = new Intent(PUSH_ORDERMSG_REC_REQ);
      if (alarm != null) {
        PendingIntent pi = PendingIntent.getBroadcast(HotelApp.getInstance(), 14, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
        if (pi != null)
          am.cancel(pi);
      }
    }
  }

  /**
   * Lowers the date's count by one and removes the entry when the count drops below 0, then
   * re-arms for the earliest date.
   */
  public static final void removeOrderMsg(String orderDate) {
    updateOrderCount(orderDate, false);
    String target = purgeOrders();
    scheduleOrderAlarm(target);
  }

  private static Intent buildOrderIntent(String target) {
    Intent alarm = null;
    // Returns null for an empty target.
    if (!TextUtils.isEmpty(target)) {
      alarm = new Intent(PUSH_ORDERMSG_REC_REQ);
      alarm.putExtra("orderIn", target);
    }
    return alarm;
  }

  /**
   * Finds the entry for orderDate. With decline true it is removed outright; otherwise its count
   * drops by one, so "d:1" becomes "d:0" and "d:0" is removed.
   */
  public static void updateOrderCount(String orderDate, boolean decline)
  {
    synchronized (PUSH_ORDER_MSGS) {
      String[] orders = loadOrderMsgs();
      StringBuilder sb = new StringBuilder();
      if ((orders != null) && (orders.length > 0)) {
        int len = orders.length;
        for (int i = len - 1; i >= 0; i--) {
          String order = orders[i];
          if (!TextUtils.isEmpty(order)) {
            String entryDate = order.split(":")[0];
            int count = Integer.parseInt(order.split(":")[1]);
            if (i != len - 1) {
              sb.insert(0, ",");
            }
            if (TextUtils.equals(entryDate, orderDate)) {
              count--;
              if ((count >= 0) && (!decline)) {
                String toAdd = EncodingUtils.joinNonNull(new Object[] { entryDate, ":", Integer.valueOf(count) });
                sb.insert(0, toAdd);
                // The rebuilt string can hold empty fields or a trailing comma, such as
                // "b:0,,d:0". Loaders skip empty fields, and purgeOrders rewrites the list without
                // them.
                sb.insert(0, ",");
              }
            } else {
              sb.insert(0, order);
            }
          }
        }
      }
      SettingsStore.putStringSetting(HotelApp.getInstance(), PUSH_ORDER_MSGS, sb.toString());
    }
  }

  private static String[] loadOrderMsgs() {
    String sc;
    synchronized (PUSH_ORDER_MSGS) {
      // Also called inside the other synchronized blocks; Java monitors are reentrant, so that
      // nesting does not deadlock.
      sc = SettingsStore.getStringSetting(HotelApp.getInstance(), PUSH_ORDER_MSGS, "");
    }
    // Empty storage yields an array with one empty string, not an empty array.
    return sc.split(",");
  }

  // Drops today's entries once the order push window has passed; returns the first remaining date.
  public static final String purgeOrders() {
    String target = "";
    synchronized (PUSH_ORDER_MSGS) {
      String[] orders = loadOrderMsgs();
      if (orders != null) {
        StringBuilder sb = new StringBuilder();
        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String now = df.format(d);
        int endTime = SettingsStore.getIntSetting(HotelApp.getInstance(), "PUSH_ORDER_END", 18);
        for (String str : orders) {
          if (!TextUtils.isEmpty(str)) {
            String entryDate = str.split(":")[0];
            // Date.getHours gives the local hour. With end 18, today's entry is dropped from
            // 19:00, since the test is strictly greater.
            if ((TextUtils.equals(now, entryDate)) && (d.getHours() > endTime))
              continue;
            // Entries stay in stored ascending order, so the first kept one is the earliest date.
            if (TextUtils.isEmpty(target)) {
              target = entryDate;
            }
            sb.append(str).append(",");
          }
        }
        if ((sb.length() > 0) && (sb.charAt(sb.length() - 1) == ','))
          sb.deleteCharAt(sb.length() - 1);
        // Rewriting also clears empty fields left by updateOrderCount.
        SettingsStore.putStringSetting(HotelApp.getInstance(), PUSH_ORDER_MSGS, sb.toString());
      }
    }
    return target;
  }
}
