package com.selvavik.hotel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ShareEntry;

/**
 * Fetches the order total in the background and passes it, with any caught exception, to a
 * StatusCallback it creates for itself. After delivery the context is released. Offline mode is
 * switched off before the service call.
 */
public final class StatusLoadTask extends AsyncTask {
	public StatusLoadTask(Context context) {
		this.context = context;
		callback = new StatusCallback(this);
	}

	Context context;
	Exception error;
	ResultCallback callback;

	@Override
	protected final Object doInBackground(Object[] params) {
		
		return loadStatus();
	}

	private ShareEntry loadStatus() {
		ShareEntry result = null;
		
		// Cleared before the call, so the service runs with offline mode off.
		DataConfig.offlineMode = false;
		
		try {
			result = DataConfig.hotelService
					.getOrderTotal();
			
        } catch (Exception e) {
			this.error = e;
		} 
		
		return result;
		
	}

	@Override
    protected final void onPostExecute(Object result) {
        
        try {
				// The callback reads context, so it must run before the finally block releases it;
				// any exception it throws is swallowed.
				if (callback != null)
		        	callback.onResult(result,
							error);
			
			
		} catch (Exception e) {
		} finally {
			context = null;
		}
    }
}
