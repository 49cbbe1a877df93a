/*
 * Turns an exception from the service layer into a user-facing message string and, when asked,
 * shows it as a toast. A login-expired error also clears the saved credentials and, on an
 * Activity, opens a dialog that leads to the login screen.
 */
package com.selvavik.hotel.common.error;

import android.app.Activity;
import android.content.Context;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ToastUtil;

public final class ExceptionHandler {

	/**
	 * Shows the message by default.
	 */
	public static String getErrorMessage(Context context, Exception e) {
		return getErrorMessage(context, e, true);
	}

	/**
	 * 返回异常对应的提示信息string，需要时弹出提示
	 */
	public static String getErrorMessage(Context context, Exception e, boolean showException) {
		String msg = "";

		// NetworkException and LoginExpiredException both extend ServiceException, so they must be
		// tested before the ServiceException branch, or they would get the generic message.
		if (e instanceof NetworkException) {
			msg = e.getMessage();
			if (showException) {
				ToastUtil.makeToast(context, e.getMessage()).show();
			}
		} else if (e instanceof LoginExpiredException) {
			// Credentials are cleared, and on an Activity the dialog is shown, whatever
			// showException says; that flag only gates the toasts.
			SettingsStore.clearCredentials(context);
			msg = context.getString(R.string.pwdchange);

			if (context instanceof Activity) {
				DialogHelper dlg = new DialogHelper(context);
				dlg.setCancelable(true);
				dlg.setMessage(context.getString(R.string.pwdchange));
				dlg.setPositiveButton("确定", new LoginRedirectListener(context, dlg));
				dlg.setNegativeButton("取消", new DismissListener(dlg));
				dlg.show();
			} else {

				if (showException) {
					ToastUtil.makeToast(context, R.string.pwdchange).show();
				}

			}

		} else if (e instanceof ServiceException) {
			msg = context.getString(R.string.unknow_exception);
			if (showException) {
				ToastUtil.makeToast(context, msg).show();
			}
		} else {
			msg = context.getString(R.string.unknow_exception);
			if (showException) {
				ToastUtil.makeToast(context, msg).show();
			}
		}

		return msg;
	}

}
