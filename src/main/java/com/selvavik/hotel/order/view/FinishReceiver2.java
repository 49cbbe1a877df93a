/*
 * Broadcast receiver that finishes the order activity it was built with on any broadcast it
 * receives, whatever the intent carries.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      activity.finish();
    }

    FinishReceiver2(OrderBaseActivity activity){
      this.activity = activity;
    }
    final OrderBaseActivity activity;
    
  }
