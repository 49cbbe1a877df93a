package com.selvavik.hotel.order.view;

import android.view.View;

final class PromotionClickListener2 implements View.OnClickListener {
	
	final HotelDetail detail;

    PromotionClickListener2(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onClick(View v) {
		com.flurry.android.r.b("187");
		// detail.promotion must be non-null by the time this view is clickable.
		PromotionActivity
                .openPromotion(this.detail, this.detail.promotion.getPromotion());
	}

}
