/*
 * Centered, cancelable progress dialog that shows a text message and may hold an AsyncTaskBase.
 * Cancelling the dialog dismisses it and cancels that task through ProgressCancelListener. The
 * constructor message is applied when onCreate inflates the layout.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.task.AsyncTaskBase;

public final class CustomProgressDialog extends Dialog {
	private Context context;
	TextView contentView;
	private String message;	
	AsyncTaskBase<?,?,?> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customprogressdialog);
		contentView = (TextView) findViewById(R.id.progressContent);
		contentView.setText(message);
	}

	public void setTask(AsyncTaskBase<?,?,?> task) {
		this.task=task;
	}

	public CustomProgressDialog(Context context, int resourceId, AsyncTaskBase<?,?,?> task) {
		this(context, context.getResources().getString(resourceId), task);
	}

	public CustomProgressDialog(Context context, String message, AsyncTaskBase<?,?,?> task) {
		super(context, R.style.progressDialogTheme);
		this.context = context;
		this.message = message;
		this.task=task;
		setCancelable(true);
		getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Before onCreate, contentView is null, so a message passed here is dropped rather than
	 * stored.
	 */
	public void setMessage(CharSequence message) {
		if (contentView != null) {
			contentView.setText(message);
		}
	}

	public void show() {
		try {
			super.show();
			// The cancel listener is attached only when super.show() returns without throwing.
			setOnCancelListener(new ProgressCancelListener(this));
		}catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}
}
