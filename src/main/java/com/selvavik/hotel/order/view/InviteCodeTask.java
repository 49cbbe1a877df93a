/*
 * Progress task that submits an invite code to the hotel service and hands the reply to a
 * callback. run calls requestInviteCode, which keeps any thrown exception in error and returns
 * null in that case. postResult then passes both the response and that error, so the callback sees
 * a null result together with its cause.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;

import com.selvavik.hotel.data.service.HotelService;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ProgressTask;
import com.selvavik.hotel.task.ResultCallback;

public final class InviteCodeTask extends ProgressTask {

	public InviteCodeTask(Context context, String code, ResultCallback callback) {
		super(context);
		this.callback = callback;
		this.code = code;
	}

	@Override
	protected Object run(Object[] params) {
		return requestInviteCode();
	}
	
	@Override
	protected void postResult(Object result){
		ApiResponse response = (ApiResponse) result;
		if(callback != null){
			callback.onResult(response, error);
		}
	}
	
	private ApiResponse requestInviteCode(){
		ApiResponse response = null;
		try {
			response = HotelService.submitInviteCode(code);
		} catch (Exception e) {
			error = e;
		}
		return response;
	}
	
	String code;
	Exception error;
	ResultCallback callback;

}
