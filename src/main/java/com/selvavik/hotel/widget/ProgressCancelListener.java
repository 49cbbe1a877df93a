/*
 * On cancel, dismisses the dialog that raised the event, then cancels the progress dialog's task
 * if one is set.
 */
package com.selvavik.hotel.widget;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final CustomProgressDialog dialog;
	ProgressCancelListener(CustomProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		d.dismiss();
        if (dialog.task != null) {
           dialog.task.cancel();
        }
	}
}
