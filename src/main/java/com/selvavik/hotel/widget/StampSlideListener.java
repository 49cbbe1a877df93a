/*
 * Animation listener that sets the OrderStamp to View.GONE when the animation ends, so it takes no
 * layout space afterwards. Start and repeat events do nothing.
 */
package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.Animation;

final class StampSlideListener implements Animation.AnimationListener {
	final OrderStamp stamp;
	
	StampSlideListener(OrderStamp stamp) {
		this.stamp = stamp;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		stamp.setVisibility(View.GONE);
	}
}
