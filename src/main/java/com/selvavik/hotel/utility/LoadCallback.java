/*
 * Called by AsyncLoadTask after a download attempt, on its background thread.
 */
package com.selvavik.hotel.utility;

public interface LoadCallback {
	void onLoaded();
}
