package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	final CountdownButton button;
	CountdownHandler(CountdownButton button) {
		super();
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		// what -2 shows initialText alone; any other value is appended, e.g. 5 gives "initialText(5)".
		int what = msg.what;
		switch (what) {
		case -2:
			button.setText(button.initialText);
			break;
		default:
			button.setText(button.initialText + "(" + what + ")");
			break;
		}
	}

}
