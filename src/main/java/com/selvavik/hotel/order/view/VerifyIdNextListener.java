/*
 * Click handler on the forget-password screen that launches the identity check page from this
 * activity.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class VerifyIdNextListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;
	
	VerifyIdNextListener(ForgetPasswordActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		ForgetPWD_verifyId.launch(activity);
	}
}
