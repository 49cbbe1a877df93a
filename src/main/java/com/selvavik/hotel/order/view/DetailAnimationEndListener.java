/*
 * Waits for the room list's layout animation to end and then shares a screenshot of the detail
 * screen. DetailLoadCallback attaches it when it fills the room list.
 */
package com.selvavik.hotel.order.view;

import android.view.animation.Animation;

import com.selvavik.hotel.utility.ShareHelper;

final class DetailAnimationEndListener implements Animation.AnimationListener {

	final DetailLoadCallback loadCallback;
	
    DetailAnimationEndListener(DetailLoadCallback detailloadcallback) {
        loadCallback = detailloadcallback;
    }

	@Override
	public final void onAnimationEnd(Animation animation) {
        // Skipped when the detail screen is no longer resumed, so no screenshot is taken after it
        // has left the foreground.
        if (loadCallback.detail.isResumed())
        	ShareHelper.shareScreenshot(loadCallback.detail);
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
