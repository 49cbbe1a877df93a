/*
 * Routes the three alarm broadcasts (daily pull, exit poll and order reminder) to a new thread
 * running FetchMsgTask with the matching callback, so the network fetch stays off the receiver's
 * main thread. Other actions are ignored.
 */
package com.selvavik.hotel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class MODReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (TextUtils.equals(ModScheduler.PUSH_MC_REC_REQ, action)) {
      new Thread(new FetchMsgTask(new ModPullCallback())).start();
      return;
    }
    if (TextUtils.equals(ExitPollAlarm.PUSH_EXITPULL_REC_REQ, action)) {
      new Thread(new FetchMsgTask(new ExitPollCallback())).start();
      return;
    }
    if (TextUtils.equals(OrderMsgManager.PUSH_ORDERMSG_REC_REQ, action)) {
      // The date carried by the alarm goes to the callback so that entry can be removed after the
      // fetch.
      String orderIn = intent.getStringExtra("orderIn");
      new Thread(new FetchMsgTask(new OrderMsgCallback(orderIn))).start();
    }
  }

}
