/*
 * Handles the server reply after the personal money code is submitted from ReferDialog. A null
 * result is reported through ExceptionHandler. Code 1 toasts success, stores the typed code on
 * inviteInfo's room, opens MyInviteActivity with its share popup and dismisses the dialog. If
 * inviteInfo or its room is null, it stops right after the toast. Other codes toast the server
 * message or a default failure text.
 */
package com.selvavik.hotel.widget;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;

final class ReferSettingCallback implements ResultCallback {
	final ReferDialog dialog;
	ReferSettingCallback(ReferDialog dialog) {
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
		if (result.getCode() == 1) {
			ToastUtil.makeToast(HotelApp.getInstance(),
					"修改成功~").show();
			if (dialog.inviteInfo != null && dialog.inviteInfo.getRoom() != null) {
				dialog.inviteInfo.getRoom().setMoneyCode(dialog.selfCodeInput.getText().toString());
			} else {
				return;
			}
			MyInviteActivity.startWithSharePopup(dialog.activity);
			dialog.dismiss();
		} else {
			String msg = result.getMessage();
			if (TextUtils.isEmpty(msg)) {
				msg = "设置失败，请重试~";
			}
			ToastUtil.makeToast(HotelApp.getInstance(),
					msg).show();
		}
	}
}
