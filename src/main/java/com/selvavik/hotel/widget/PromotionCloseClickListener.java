/*
 * Close-click handler for the promotion bar. It logs an analytics event chosen by scrollOffset,
 * where 1 and 2 each have their own event and other values log nothing, then hides the bar.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class PromotionCloseClickListener implements View.OnClickListener {
	final PromotionbarView bar;
	PromotionCloseClickListener(PromotionbarView bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (bar.scrollOffset == 1) {
			com.flurry.android.FlurryAgent.logEvent("184");
		} else if (bar.scrollOffset == 2) {
			com.flurry.android.FlurryAgent.logEvent("185");
		}
		bar.hideBar();
	}
}
