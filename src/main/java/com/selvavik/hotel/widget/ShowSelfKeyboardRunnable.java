/*
 * Posted task that opens the soft keyboard on the dialog's personal-code input when it runs.
 */
package com.selvavik.hotel.widget;

import com.selvavik.hotel.utility.HotelActions;

final class ShowSelfKeyboardRunnable implements Runnable {
	final ReferDialog dialog;
	ShowSelfKeyboardRunnable(ReferDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		HotelActions.showKeyboard(dialog.activity, dialog.selfCodeInput);
	}
}
