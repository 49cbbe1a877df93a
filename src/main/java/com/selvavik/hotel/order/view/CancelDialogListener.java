/*
 * Negative-button handler for the tip dialog built by HotelInfoCallback: a click only dismisses
 * the dialog, and onConfirm does nothing.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class CancelDialogListener extends ConfirmClickListener {

	final HotelInfoCallback parent;
	
	CancelDialogListener(HotelInfoCallback parent) {
		
		this.parent = parent;
	}
	
	@Override
	public final void onConfirm() {}
	
	@Override
	public final void onClick(DialogInterface dialog, int button) {
		
		dialog.dismiss();
	} 
}
