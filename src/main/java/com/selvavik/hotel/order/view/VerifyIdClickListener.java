/*
 * Back-button handler for the identity check page; a click only calls exit on it.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class VerifyIdClickListener implements View.OnClickListener {

	final ForgetPWD_verifyId verifyIdPage;
	
	VerifyIdClickListener(ForgetPWD_verifyId verifyIdPage) {
		
		this.verifyIdPage = verifyIdPage;
	}
	
	@Override
	public final void onClick(View v) {
		
		verifyIdPage.exit();
	}
}
