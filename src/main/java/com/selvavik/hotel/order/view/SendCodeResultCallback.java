/*
 * Handles the send-code reply. Code 1 opens the verify-code page for the number, other codes show
 * the server message or a fixed fallback toast, and a null result goes to the error handler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class SendCodeResultCallback implements ResultCallback {

	final SendCodeClickListener parentListener;
	final String phoneNumber;
	
	SendCodeResultCallback(SendCodeClickListener parentListener, String phoneNumber) {
		
		this.parentListener = parentListener;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public final void onStart() {}

	@Override
	public final void onResult(Object result, Exception error) {
		
		ApiResponse response;
		
		// A null result means the task produced no response; error is whatever exception the task
		// passed with it, possibly null.
		if (null != result) {
			
			response = (ApiResponse)result;
			
			if (1 == response.getCode()) {
			
				VerifyCodeActivity.open(this.parentListener.activity, this.phoneNumber);
			} else {
				
				// An empty or null server message falls back to the fixed failure text.
				if (TextUtils.isEmpty(response.getMessage())) {
					
					ToastUtil.makeToast(this.parentListener.activity, "验证码发送失败").show();
				} else {
					
					ToastUtil.makeToast(this.parentListener.activity, response.getMessage()).show();
				}
			}
		} else {
			
			ExceptionHandler.getErrorMessage(this.parentListener.activity, error);
		}
	}
}
