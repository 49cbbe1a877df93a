/*
 * Key handler for the calendar popup: the back key dismisses it and is consumed by returning true,
 * and other keys pass through.
 */
package com.selvavik.hotel.order.view;

import android.view.KeyEvent;
import android.view.View;

final class DialogKeyListener implements View.OnKeyListener {

	final CalenderPopup dialog;
	
	DialogKeyListener(CalenderPopup dialog) {
		
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onKey(View v, int key, KeyEvent event) {
		
		if (key == KeyEvent.KEYCODE_BACK) {
			
			dialog.dismiss();
			return true;
		} else {
			
			return false;
		}
	}
}
