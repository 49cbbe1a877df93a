/*
 * Click handler for the promotion bar: logs event "186" to Flurry, then opens whichever promotion
 * the bar currently shows.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class PromotionClickListener implements View.OnClickListener {

	final PromotionLoadCallback parent;
	
	PromotionClickListener(PromotionLoadCallback parent) {
		
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		com.flurry.android.FlurryAgent.logEvent("186");
		parent.activity.openPromotion(parent.activity.promotionBarView.getCurrentPromotion());
	}
}
