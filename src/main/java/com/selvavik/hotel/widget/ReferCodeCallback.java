/*
 * Handles the server reply after a referral code is submitted from ReferDialog. A null result is
 * reported through ExceptionHandler. Code 1 toasts the server message or a default success text,
 * stores the typed code on inviteInfo's price and calls updateView(true) to move on to the next
 * step. Any other code only toasts the server message or a default failure text.
 */
package com.selvavik.hotel.widget;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;

final class ReferCodeCallback implements ResultCallback {
	final ReferDialog dialog;
	ReferCodeCallback(ReferDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Object o, Exception e) {
		if (o == null) {
			ExceptionHandler.getErrorMessage(HotelApp.getInstance(), e);
			return;
		}
		ApiResponse result = (ApiResponse) o;
		if (result != null) {
			// 根据返回值进行操作
			if (result.getCode() == 1) {
				String msg = result.getMessage();
				if (TextUtils.isEmpty(msg)) {
					msg = "设置成功~";
				}
				ToastUtil.makeToast(HotelApp.getInstance(),
						msg).show();
				dialog.inviteInfo.getPrice().setReferCode(dialog.referInput.getText().toString());
				dialog.updateView(true);
			} else {
				String msg = result.getMessage();
				if (TextUtils.isEmpty(msg)) {
					msg = "设置失败，请重试~";
				}
				ToastUtil.makeToast(HotelApp.getInstance(),
						msg).show();
			}
		} else {
			ExceptionHandler.getErrorMessage(HotelApp.getInstance(), e);
			return;
		}
	}
}
