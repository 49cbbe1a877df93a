/*
 * Base for activities in the order flow: each instance registers a receiver for one shared action
 * from onCreate until onDestroy, so one call to sendOrderFinishBroadcast from any of them reaches
 * every live instance through FinishReceiver2.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class OrderBaseActivity extends HuoliActivity {

	/**
	 * 用于处理order流程的Acitivity的Finish
	 */
	protected BroadcastReceiver orderFinishReceiver = new FinishReceiver2(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration in onCreate pairs with unregistration in onDestroy; a subclass must call
		// both super methods to keep the pair balanced.
		registerReceiver(orderFinishReceiver, new IntentFilter(broadcast_action));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderFinishReceiver != null) {
			unregisterReceiver(orderFinishReceiver);
		}
	}
	
	private static final String broadcast_action = "com.selvavik.hotel.view.OrderBaseActivity.ORDER_FINISH_BROADCAST";
	
	/**
	 * 发送orderFinishBroadcast广播
	 */
	public final void sendOrderFinishBroadcast() {
		// Sent without a package restriction, so any receiver registered for this action gets it.
		OrderBaseActivity.this.sendBroadcast(new Intent(broadcast_action));
	}

}
