/*
 * Enter pairs left-show with nochange, and exit pairs nochange with right-dismiss, both through
 * ActivityTransitions.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;

import com.selvavik.hotel.order.view.R;

public final class LeftTransition extends ActivityTransition {
	@Override public final void enterAnimation(Activity activity) {
		ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
	}

	@Override public final void exitAnimation(Activity activity) {
		ActivityTransitions.overrideTransition(activity, R.anim.activity_nochange, R.anim.activity_right_dismiss);
	}

}
