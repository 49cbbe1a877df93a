/*
 * Broadcast receiver that finishes its ForgetPWDBaseActivity whenever any broadcast it is
 * registered for arrives, ignoring the intent's contents.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForgetPWDFinishReceiver extends BroadcastReceiver {
	final ForgetPWDBaseActivity activity;

	ForgetPWDFinishReceiver(ForgetPWDBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}

}
