/*
 * Positive-button handler for the tip dialog from HotelInfoCallback: a click starts the order form
 * input mode on the callback's activity, then dismisses the dialog.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class ConfirmDialogListener extends ConfirmClickListener {

	final HotelInfoCallback parent;
	
	ConfirmDialogListener(HotelInfoCallback parent) {
		
		this.parent = parent;
	}
	
	@Override
	public final void onConfirm() {}
	
	@Override
	public final void onClick(DialogInterface dialog, int button) {
		
		OrderFormInputActivity.startInputMode(parent.activity);
		dialog.dismiss();
	}
}
