/*
 * Toggles the order form between booking for the user (formState 0) and booking for another guest
 * (formState 1). Each click scrolls the button container and then slides the switcher title in or
 * out over 100 ms. The matching animation listener sets the new state when the slide ends.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.view.animation.TranslateAnimation;
import com.common.util.DensityUtils;
import com.selvavik.hotel.utility.AnimationFactory;

final class ExpandClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    ExpandClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while fadeLayout still has frames to draw.
        if (activity.fadeLayout == null || !activity.fadeLayout.hasNextFrame()) {
            activity.subStep = activity.detailView.getHeight();
            // The offset is detail height plus clickCount plus 15 dp, capped at lastStep minus the
            // money view height. For example, 300 + 40 + 45 px at density 3 gives 385. The cap is
            // 600 - 80 = 520, so the result is 385.
            int height = Math.min((activity.subStep + activity.clickCount) + DensityUtils.dpToPx(activity, 15.0f), activity.lastStep - activity.getMoneyView.getHeight());
            activity.buttonContainer.scrollTo(0, -height);
            if (activity.formState == 0) {
                TranslateAnimation translate = AnimationFactory.createTranslate(-activity.switcherTitle.getWidth(), 0.0f, 0.0f, 100L, null);
                activity.switcherTitle.startAnimation(translate);
                translate.setAnimationListener(new ExpandAnimationListener(this));
                activity.switcherTitle.setVisibility(View.VISIBLE);
                activity.switcherRectLeft.setVisibility(View.GONE);
                return;
            }
            // Collapsing clears the guest name and mobile, so a later self-booking does not carry
            // them.
            activity.order.setCiName("");
            activity.order.setCiMobile("");
            TranslateAnimation translate2 = AnimationFactory.createTranslate(0.0f, -activity.switcherTitle.getWidth(), 0.0f, 100L, null);
            activity.switcherTitle.startAnimation(translate2);
            translate2.setAnimationListener(new CollapseAnimationListener(this));
            activity.switcherRect.setVisibility(View.VISIBLE);
        }
    }
}
