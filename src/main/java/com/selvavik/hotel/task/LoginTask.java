package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

/**
 * Sends the login credentials and token through updateSettings, along with the current
 * DataConfig.sessionId. The response and any caught exception go to the callback.
 */
public final class LoginTask extends ProgressTask {
	public LoginTask(Context context, final String userName, final String password,
			final String token, ResultCallback callback) {
		// Uses the boolean form of the base constructor, unlike the message form used by the other
		// tasks.
		super(context, true);
		this.userName = userName;
		this.password = password;
		this.token = token;
		this.callback = callback;
	}
	
	String userName = null;
	String password = null;
	String token = null;
	
	ResultCallback callback;
	Exception error;
	
	@Override
	protected final void postResult(Object result) {
		
		if (callback != null)
        	callback.onResult(result, error);
	}

	@Override
	protected final Object run(Object[] params) {
		ApiResponse result = null;
		try {
			
			// The session id is read when run executes, not when the task is built.
			result = DataConfig.hotelService
					.updateSettings(
							userName,
							password,
							DataConfig.sessionId, null, token);

			
		} catch (Exception e) {
			this.error = e;
			
		}
		
		return result;
	}

	
}
