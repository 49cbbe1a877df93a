/*
 * Confirm-click listener whose only action is to dismiss the dialog it was given. ExceptionHandler
 * uses it as the cancel button of the login-expired dialog.
 */
package com.selvavik.hotel.common.error;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class DismissListener extends ConfirmClickListener {

	final DialogHelper dialog;

	DismissListener(DialogHelper dlg) {
		dialog = dlg;
	}

	@Override
	public final void onConfirm() {
		dialog.dismiss();
	}

}
