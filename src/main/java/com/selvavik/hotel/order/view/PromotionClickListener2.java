package com.selvavik.hotel.order.view;

import android.view.View;

final class PromotionClickListener2 implements View.OnClickListener {
	
	final HotelDetail detail;

    PromotionClickListener2(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onClick(View v) {
		com.flurry.android.FlurryAgent.logEvent("187");
		// detail.promotionBar must be non-null by the time this view is clickable.
		PromotionActivity
                .openPromotion(this.detail, this.detail.promotionBar.getCurrentPromotion());
	}

}
