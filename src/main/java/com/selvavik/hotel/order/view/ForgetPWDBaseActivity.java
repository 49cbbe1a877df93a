/*
 * Base for the forgot-password screens. Each instance registers a ForgetPWDFinishReceiver for
 * RESETPASSWORD_FINISH_BROADCAST in onCreate and unregisters it in onDestroy. sendResetBroadcast
 * fires that action, so every screen of the flow that is still alive receives it at the same
 * moment.
 */
package com.selvavik.hotel.order.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class ForgetPWDBaseActivity extends HuoliActivity{

	// 重设密码完成广播的接收器
	protected BroadcastReceiver resetReceiver = new ForgetPWDFinishReceiver(this);

	// 重设密码产生的广播事件
	public static final String RESETPASSWORD_FINISH_BROADCAST = "com.selvavik.hotel.view.ForgetPWDBaseActivity.resetpassword_FINISH_BROADCAST";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册重设密码完成广播
		registerReceiver(resetReceiver, new IntentFilter(RESETPASSWORD_FINISH_BROADCAST));

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 取消重设密码完成广播
		if (resetReceiver != null) {
			// Unregistering pairs with the registration made in onCreate, so the receiver does not
			// outlive the activity.
			unregisterReceiver(resetReceiver);
		}
	}

	public final void sendResetBroadcast() {
		sendBroadcast(new Intent(RESETPASSWORD_FINISH_BROADCAST));
	}

}
