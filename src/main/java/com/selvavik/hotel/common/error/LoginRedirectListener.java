/*
 * Confirm handler for the login-expired dialog: it opens the login screen, then dismisses the
 * dialog.
 */
package com.selvavik.hotel.common.error;

import android.app.Activity;
import android.content.Context;

import com.selvavik.hotel.order.view.LoginActivity;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class LoginRedirectListener extends ConfirmClickListener {

	final Context context;

	final DialogHelper dialog;

	LoginRedirectListener(Context context, DialogHelper dlg) {
		this.context = context;
		dialog = dlg;
	}

	@Override
	public final void onConfirm() {
		// The cast holds because ExceptionHandler only builds this listener when its context is an
		// Activity.
		LoginActivity.start((Activity) context);
		dialog.dismiss();
	}

}
