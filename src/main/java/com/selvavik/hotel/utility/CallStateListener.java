/*
 * Watches phone state after the app dials a hotel. Callers set the hotel, the dialed number and
 * optionally a room type, then register the listener. When an off-hook state is later followed by
 * idle, a DialUploadTask thread reports the call and the listener unregisters itself. dialTime,
 * callType and inCall are static, so they are shared by every instance.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.order.view.HotelApp;

/**
 * 电话状态监听器：用于上报通话状态信息
 */
public final class CallStateListener extends PhoneStateListener {
	private static long offhookTime = 0;
	String phoneNumber = "";
	static long dialTime = 0;
	Context context;
	Hotel hotelInfo;
	AsyncLogger statsRecorder;
	static short callType = 0;
	private static boolean inCall = false;
	RoomType pendingModel;

	public CallStateListener(Context context) {
		super();
		this.context = context;
		// The analytics logger is taken from the application instance when the listener is built,
		// and DialUploadTask logs through it.
		statsRecorder = HotelApp.getInstance().analytics;
	}

	public static void setCallType(short callType) {
		CallStateListener.callType = callType;
	}

	public final void setHotel(Hotel hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	@Override public final void onCallStateChanged(int state, String incomingNumber) {

		super.onCallStateChanged(state, incomingNumber);
		// State changes that carry a non-empty number are ignored entirely.
		if (incomingNumber.equals("")) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Idle without a preceding off-hook state does nothing, so the listener stays
				// registered.
				if (inCall) {
					inCall = false;
					if (!TextUtils.isEmpty(phoneNumber)) {
						new Thread(new DialUploadTask(this, phoneNumber, pendingModel)).start();
						// The room type is cleared after being handed to the task, so a later call
						// does not report it again.
						this.pendingModel = null;
					}
					((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
				}
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				inCall = true;
				offhookTime = System.currentTimeMillis();
				break;

			default:
				break;
			}

		}

	}

	public final void setDialedNumber(String phoneNumber2) {
		this.phoneNumber = phoneNumber2;
		// DialUploadTask measures the reported talk seconds from this moment, not from off-hook.
		dialTime = System.currentTimeMillis();
	}

	public final void setPendingModel(RoomType room) {
		this.pendingModel = room;
	}

}
