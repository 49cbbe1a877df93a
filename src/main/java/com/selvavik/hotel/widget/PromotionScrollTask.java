/*
 * Rotates the promotion bar to its next entry. It advances promotionIndex and writes that hotel's
 * phone into the currently hidden text view of the two, then animates both views. It then flips
 * textIndex between 0 and 1 so only the new view is visible. While autoScrollState is 1, it
 * reposts itself every 4000 ms.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.HotelInfo;

final class PromotionScrollTask implements Runnable {
	final PromotionbarView bar;
	PromotionScrollTask(PromotionbarView bar) {
		this.bar = bar;
	}

	public void run() {
		bar.promotionIndex ++;
		if (bar.promotionIndex >= bar.promotions.size()) {
			bar.checkToGetMessage();
		}

		HotelInfo hotel = bar.promotions.get(bar.promotionIndex);

		int currentIndex = bar.textIndex;
		int nextIndex = 1 - bar.textIndex;

		bar.textViews[nextIndex].setText(hotel.getPhone());
		bar.textViews[currentIndex].startAnimation(bar.inAnimation);
		bar.textViews[nextIndex].startAnimation(bar.outAnimation);

		bar.textIndex = (short) (1 - bar.textIndex);
		bar.textViews[bar.textIndex].setVisibility(View.VISIBLE);
		bar.textViews[1 - bar.textIndex].setVisibility(View.GONE);

		if (bar.autoScrollState == 1) {
			HotelApp.getInstance().postDelayed(this, 4000);
		}
	}

}
