package com.selvavik.hotel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.prefs.SettingsStore;

/**
 * Signs the user out in the background. It reads the session id and key, clears the stored
 * credentials, sends the exit broadcast, and then calls logout with the saved values.
 */
public final class LogoutTask extends AsyncTask {
	Context context;
	
	public LogoutTask(Context context) {
		this.context = context;
	}
	
	private Void clearSession() {
		try {
			// Both values are copied before clearCredentials, so the logout call still has the old
			// session.
			String sessionId = DataConfig.sessionId;
            String sessionKey = DataConfig.sessionKey;
            SettingsStore.clearCredentials(context);
            HotelActivity
					.sendExitBroadcast(context);
            
            DataConfig.hotelService
					.logout(sessionId, sessionKey);
			// Skipped if an earlier step throws; the exception is swallowed, and the context stays
			// referenced.
			context = null;
            
        } catch (Exception e) {
        }
        
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return clearSession();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Void[]) values);
	}

	
}
