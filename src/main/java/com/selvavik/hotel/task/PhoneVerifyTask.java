package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.order.view.PhoneVerifyActivity;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.TypeLabel;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.CustomProgressDialog;

/**
 * Verifies a phone code and then confirms a booking. If no registration has been confirmed yet,
 * register runs first; type 1 saves the session and user info and then calls verifyOrder. Any
 * other type becomes a response holding that type and code. If verified is already true, only
 * verifyOrder runs. Both delivery paths hand the response, any error and the final verified flag
 * to PhoneVerifyActivity.
 */
public final class PhoneVerifyTask extends ProgressTask {
	HotelBrief order;
	String code;
	/**
	 * Set to true after a type-1 registration, so the activity learns the registration succeeded
	 * even if verifyOrder later throws.
	 */
	boolean verified = false;
	BookingRequest user;
	
	public PhoneVerifyTask(Context context, String message, HotelBrief order, String verifycode, BookingRequest user, boolean verified) {
		super(context, message, (byte) 0);
		
		this.order = order;
		this.code = verifycode;
		this.user = user;
		this.verified = verified;
	}

	Exception error ;
	/**
	 * Set by cancelSubmit; this only skips the verifyOrder call after a successful registration,
	 * and the saved credentials are kept.
	 */
	boolean cancelled = false;

	@Override
	protected final Object run(Object[] params) {
		
		return verifyCode();
		
	}
	
	public final void cancelSubmit() {
		this.cancelled = true;
	}
	
	@Override
	protected final void deliverResult(Object result,
			CustomProgressDialog dialog) {
		ApiResponse response = (ApiResponse) result;

		if (!isCancelled()) {
			final PhoneVerifyActivity activity = (PhoneVerifyActivity) this.context;
			// A null context cannot be handed a result, so the progress dialog is dismissed here
			// instead.
			if (activity != null) {
				activity
						.handleVerifyResult(response,
								error, verified);
				
				
			} else {
				if (dialog != null) {
					if (dialog.isShowing())
						dialog.dismiss();
				}
			}
		}
	}

	@Override
	protected final void postResult(Object result) {
		ApiResponse response = (ApiResponse) result;

		if (!isCancelled()) {
			final PhoneVerifyActivity activity = (PhoneVerifyActivity) this.context;
			if (activity != null) {

				activity
						.handleVerifyResult(response,
								this.error, verified);
				
			}
		}
	}

	private ApiResponse verifyCode() {
		ApiResponse response = null;
		try {
			
			if (!verified) {
				TypeLabel result = DataConfig.hotelService
						.register(order, code);
				
				// A null register result leaves response and error both null.
				if (result != null) {
					if (result.getType() == 1) {
						verified = true;
						
						// The server's label is used as the phone number, and the order's own
						// phone is used when the label is empty.
						String phone = result.getLabel();
						if (TextUtils.isEmpty(phone))
							phone = order.getPhone();
						
						// The session globals are set before being persisted, so later service
						// calls in this process use the new session.
						DataConfig.sessionId = order.getCity();
						DataConfig.sessionKey = phone;
						SettingsStore.saveCredentials(this.context, order.getCity(), phone);
						SettingsStore.saveUserInfo(this.context, order);
						
						if (!cancelled) {
							response = DataConfig.hotelService
									.verifyOrder(user);
						} else
						{
							// After cancelSubmit the register outcome is reported instead of the
							// booking response.
							response = new ApiResponse();
							response.setCode(result.getType());
							response.setMessage(result.getCode());
						}
						
					} else {
						response = new ApiResponse();
						response.setCode(result.getType());
						response.setMessage(result.getCode());
					}
				}
			} else {
				// Already verified, so registration is skipped and only the booking is confirmed.
				response = DataConfig.hotelService.verifyOrder(user);
			}
			
			
		} catch (Exception e) {
			error = e;
		} 
		
		
		return response;
	}

}
