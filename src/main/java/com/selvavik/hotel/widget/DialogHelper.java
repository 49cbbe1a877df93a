/*
 * Thin wrapper over AlertDialog.Builder. Its setters forward to the builder, show builds and keeps
 * the dialog, and dismiss and isShowing act on that kept dialog. Setters must be called before
 * show, because they only change the builder.
 */
package com.selvavik.hotel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogHelper {
	AlertDialog.Builder builder;
	AlertDialog dialog;

	public DialogHelper(Context context) {
		this(context, (byte) 0);
	}

	public DialogHelper(Context context, byte type) {
		builder = new AlertDialog.Builder(context);
	}

	public void setTitle(CharSequence text) {
		builder.setTitle(text);
	}

	public void setMessage(CharSequence text) {
		builder.setMessage(text);
	}

	public void setPositiveButton(CharSequence text, ConfirmClickListener listener) {
		builder.setPositiveButton(text, listener);
	}

	public void setNegativeButton(CharSequence text, ConfirmClickListener listener) {
		builder.setNegativeButton(text, listener);
	}

	public void setCancelable(boolean flag) {
		builder.setCancelable(flag);
	}

	public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		builder.setItems(items, listener);
	}

	/**
	 * If showing throws, the exception is swallowed and dialog keeps its earlier value.
	 */
	public void show() {
		try {
			dialog = builder.show();
		} catch (Exception e) {
		}
	}

	public void dismiss() {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public boolean isShowing() {
		// Returns false until a show has succeeded, because dialog stays null until then.
		return dialog == null ? false : dialog.isShowing();
	}
}
