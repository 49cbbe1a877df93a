/*
 * Asks the server to bind a new phone number to the account, then reacts to the reply. run calls
 * UpdateApi.bindNewPhone with the page's id card, its old phone and the typed new phone.
 * postResult then opens the rebind verify-code page on code 1, shows a toast for other codes, and
 * sends a missing response to the error handler.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.UpdateApi;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ProgressTask;
import com.selvavik.hotel.widget.ToastUtil;

final class BindNewPhoneTask extends ProgressTask {
	
	final ForgetPWD_bindNewPhone bindPhonePage;
	
	public BindNewPhoneTask(ForgetPWD_bindNewPhone bindPhonePage, Context context) {
		
		super(context);
		this.bindPhonePage = bindPhonePage;
	}

	/**
	 * Set only when the API call throws, in which case run returns null. postResult passes it to
	 * ExceptionHandler when no response arrived.
	 */
	Exception lastError;
	
	@Override
	protected final Object run(Object... arg0) {
		
		ApiResponse response = null;
		
		try {
			
			response =  UpdateApi.bindNewPhone(bindPhonePage.idCard, bindPhonePage.oldPhone,
					bindPhonePage.phoneInput.getText().toString());
		} catch (Exception e) {
			
			lastError = e;
		}
		
		return response;
	}

	@Override
	protected final void postResult(Object result) {
		
		if (null != result) {
			
			ApiResponse response = (ApiResponse)result;
			
			if (null != response) {
				
				if (1 == response.getCode()) {
					
					// The new phone is read from the input again here, so it can differ from the
					// number sent if the field was edited while the task ran.
					VerifyCodeActivity.openForRebind(bindPhonePage, bindPhonePage.oldPhone, bindPhonePage.phoneInput.getText().toString(),
							bindPhonePage.idCard);
				} else {
					
					// An empty or null server message falls back to the fixed failure text.
					if (!TextUtils.isEmpty(response.getMessage())) {
						
						ToastUtil.makeToast(bindPhonePage, response.getMessage()).show();
					} else {
						
						ToastUtil.makeToast(bindPhonePage, "绑定失败").show();
					}
				}
			} else {
				
				ExceptionHandler.getErrorMessage(bindPhonePage, lastError);
			}
		} else {
			
			ExceptionHandler.getErrorMessage(bindPhonePage, lastError);
		}
	}
}
