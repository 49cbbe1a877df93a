/*
 * Sends a password-reset verification code to the phone number typed on the forget-password
 * screen. The server reply goes to SendCodeResultCallback along with that same number.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.task.SendVerifyCodeTask;

final class SendCodeClickListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;
	
	SendCodeClickListener(ForgetPasswordActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		String phoneNumber;
		
		// Nothing is sent unless checkInput passes for this activity.
		if (ForgetPasswordActivity.checkInput(activity)) {
			
			phoneNumber = activity.phoneInput.getText().toString();
			
			// The number is read once and passed both as the task argument and to the callback, so
			// the next page gets the number actually sent.
			new SendVerifyCodeTask(activity, "正在请求发送验证码...", "1", "forfindpassword", 
					new SendCodeResultCallback(this, phoneNumber)).startTask(new String[]{phoneNumber});
		}
	}
}
