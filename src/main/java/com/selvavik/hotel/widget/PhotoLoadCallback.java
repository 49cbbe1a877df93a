/*
 * When loading finishes, asks the PhotoStrip to redraw via postInvalidate, which may be called
 * from any thread.
 */
package com.selvavik.hotel.widget;

import com.selvavik.hotel.utility.LoadCallback;

final class PhotoLoadCallback implements LoadCallback {
	final PhotoStrip strip;
	PhotoLoadCallback(PhotoStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onLoaded() {
		strip.postInvalidate();
	}
}
