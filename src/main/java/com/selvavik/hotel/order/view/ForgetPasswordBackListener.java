/*
 * Back-button handler for the forget-password screen; a click only calls exit on that activity.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ForgetPasswordBackListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;
	
	ForgetPasswordBackListener(ForgetPasswordActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.exit();
	}
}
