/*
 * Handles the identity check reply for the verify-id page. Code 1 moves on to the bind-new-phone
 * page, other codes show the server message or a fixed fallback toast, and a missing response goes
 * to the error handler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.common.error.ExceptionHandler;

final class VerifyIdResultCallback implements ResultCallback {

	final ForgetPWD_verifyId verifyIdPage;
	
	VerifyIdResultCallback(ForgetPWD_verifyId verifyIdPage) {
		
		this.verifyIdPage = verifyIdPage;
	}
	
	@Override
	public final void onStart() {}

	@Override
	public final void onResult(Object result, Exception error) {
		
		if (null != result) {
			
			ApiResponse response = (ApiResponse)result;
			
			if (null != response) {
				
				if (1 == response.getCode()) {
					
					// The id and phone fields are read again at this point, and their current text
					// is passed to the bind-new-phone page.
					ForgetPWD_bindNewPhone.launch(verifyIdPage, verifyIdPage.idInput.getText(),
							verifyIdPage.phoneInput.getText());
				} else {
					
					// An empty or null server message falls back to the fixed failure text.
					if (!TextUtils.isEmpty(response.getMessage())) {
						
						ToastUtil.makeToast(verifyIdPage, response.getMessage()).show();
					} else {
						
						ToastUtil.makeToast(verifyIdPage, "验证失败").show();
					}
				}
			} else {
				
				ExceptionHandler.getErrorMessage(verifyIdPage, error);
			}
		} else {
			
			// The error handler receives the exception stored by the task, which is null if the
			// call returned without throwing.
			ExceptionHandler.getErrorMessage(verifyIdPage, error);
		}
	}
}
