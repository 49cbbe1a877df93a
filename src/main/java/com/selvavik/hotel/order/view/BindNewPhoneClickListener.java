/*
 * Click listener that closes the owning ForgetPWD_bindNewPhone screen by calling its exit method
 * whenever its view is clicked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class BindNewPhoneClickListener implements View.OnClickListener {
	final ForgetPWD_bindNewPhone activity;

	BindNewPhoneClickListener(ForgetPWD_bindNewPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.exit();
	}
}
