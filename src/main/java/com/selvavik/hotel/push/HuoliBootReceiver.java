/*
 * On each broadcast it receives, restarts the daily pull schedule. Through addOrderMsg with null,
 * it also purges stored order dates and re-arms the order alarm.
 */
package com.selvavik.hotel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HuoliBootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    ModScheduler.start();
    OrderMsgManager.addOrderMsg(null);
  }

}
