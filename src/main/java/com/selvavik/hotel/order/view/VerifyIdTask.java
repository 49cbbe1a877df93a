/*
 * Calls the identity check API with the id number and code given at construction. It then hands
 * the response and any stored exception to the callback, which turns them into page actions.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;

import com.selvavik.hotel.data.UpdateApi;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ProgressTask;
import com.selvavik.hotel.task.ResultCallback;

final class VerifyIdTask extends ProgressTask {

	private ResultCallback resultCallback;
	/**
	 * Set only when verifyId throws, in which case run returns null.
	 */
	Exception lastError;
	
	String idNumber, verifyCode;
	
	public VerifyIdTask(Context context, String message, String idNumber, String verifyCode,
			ResultCallback resultCallback) {
		
		super(context, message);
		this.idNumber = idNumber;
		this.verifyCode = verifyCode;
		this.resultCallback = resultCallback;
	}
	
	@Override
	protected final Object run(Object... arg0) {
		
		ApiResponse response = null;
		
		try {
			
			response = UpdateApi.verifyId(idNumber, verifyCode);
		} catch (Exception e) {
			
			lastError = e;
		}
		
		return response;
	}

	@Override
	protected final void postResult(Object result) {
		
		// With no callback, the result is dropped.
		if (null != resultCallback) {
			
			resultCallback.onResult(result, lastError);
		}
	}
}
