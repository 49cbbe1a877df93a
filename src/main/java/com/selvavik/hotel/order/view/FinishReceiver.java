/*
 * Broadcast receiver that finishes the HuoliActivity given to its constructor whenever it receives
 * a broadcast, without reading the intent's action or extras.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
    
    FinishReceiver(final HuoliActivity huoliActivity) {
        activity = huoliActivity;
    }

    final HuoliActivity activity;
}
