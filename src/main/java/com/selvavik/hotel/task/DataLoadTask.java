package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.prefs.SettingsStore;

/**
 * Loads the user's personal info through getPersonalInfo and hands the response and any caught
 * exception to the callback. Cancelling the task overwrites the stored credentials with empty
 * values before the base cancellation runs.
 */
public final class DataLoadTask extends ProgressTask {
	public DataLoadTask(Context context, String message,
			ResultCallback callback) {
		super(context, message);
		
		this.callback = callback;
    }
	
	ResultCallback callback;
	/**
	 * Set only from run's catch block, so postResult sees null after a successful call.
	 */
	Exception error;

	@Override
	protected final Object run(Object[] params) {
		
		return loadData();
	}

	/**
	 * Returns null and sets error when getPersonalInfo throws.
	 */
	private ApiResponse loadData() {
		ApiResponse result = null;
		
		try {
			result = DataConfig.hotelService
					.getPersonalInfo();
            
        } catch (Exception e) {
        	error = e;
		}
		
		return result;
		
	}

	@Override
    protected final void postResult(Object result) {
        
        // A missing callback drops the result silently.
        if (callback != null)
        	callback.onResult(result, error);
    }
	
	@Override
    protected final void onCancelled() {
		// Cancelling counts as abandoning the session, so the saved login is blanked.
		SettingsStore.saveCredentials(context, "", "");
		
        super.onCancelled();
	}
}
