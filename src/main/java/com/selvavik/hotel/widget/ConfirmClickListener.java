/*
 * Dialog button listener that ignores which button was pressed and calls onConfirm for every
 * click.
 */
package com.selvavik.hotel.widget;

import android.content.DialogInterface;

public abstract class ConfirmClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		onConfirm();
	}

	public abstract void onConfirm();

}
