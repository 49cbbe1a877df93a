/*
 * Key listener that hides the soft keyboard for currentInput when Enter is pressed and consumes
 * the event. Enter key down and key up are both consumed, since the action is not checked. Other
 * keys return false.
 */
package com.selvavik.hotel.widget;

import android.view.KeyEvent;
import android.view.View;

import com.selvavik.hotel.utility.HotelActions;

final class EditTextEnterListener implements View.OnKeyListener {
	final HuoliEditText editText;
	EditTextEnterListener(HuoliEditText editText) {
		this.editText = editText;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			HotelActions.hideKeyboard(editText.getContext(), editText.currentInput);
			return true;
		}
		return false;
	}
}
