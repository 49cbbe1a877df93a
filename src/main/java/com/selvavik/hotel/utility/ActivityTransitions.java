/*
 * Applies the app's slide animations to activity switches through overridePendingTransition, with
 * a version guard and every exception ignored.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.os.Build;

import com.selvavik.hotel.order.view.R;

public final class ActivityTransitions {

	public static void overrideTransition(Activity tar, int enterAnim, int exitAnim) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// Any exception from the override is discarded, so callers never see a failure here.
			try {
				tar.overridePendingTransition(enterAnim, exitAnim);
			} catch (Exception e) {
			}
		}
	}

	public static void applyRightTransition(Activity target) {
		overrideTransition(target, R.anim.activity_right_show, R.anim.activity_right_dismiss);
	}

	public static void applyLeftTransition(Activity target) {
		overrideTransition(target, R.anim.activity_left_show, R.anim.activity_left_dismiss);
	}
}
