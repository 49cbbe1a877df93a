/*
 * Posted task that opens the soft keyboard on the dialog's referral-code input when it runs.
 */
package com.selvavik.hotel.widget;

import com.selvavik.hotel.utility.HotelActions;

final class ShowReferKeyboardRunnable implements Runnable {
	final ReferDialog dialog;
	ShowReferKeyboardRunnable(ReferDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		HotelActions.showKeyboard(dialog.activity, dialog.referInput);
	}
}
