/*
 * Finishes the collapse that ExpandClickListener starts. When the slide-out ends it puts the
 * activity back in state 0, which books for the user. It also swaps the switcher views back, shows
 * the self-order layout and hides the keyboard for both guest fields.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.view.animation.Animation;
import com.selvavik.hotel.utility.HotelActions;

final class CollapseAnimationListener implements Animation.AnimationListener {
    final ExpandClickListener expandClick;

    CollapseAnimationListener(ExpandClickListener expandClickListener) {
        this.expandClick = expandClickListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // formState stays 1 until this point, so a submit during the slide still checks the guest
        // fields.
        expandClick.activity.formState = 0;
        expandClick.activity.switcherRectLeft.setVisibility(View.VISIBLE);
        expandClick.activity.switcherTitle.setVisibility(View.INVISIBLE);
        expandClick.activity.showOrderForSelf();
        HotelActions.hideKeyboard(expandClick.activity, expandClick.activity.guestNameInput);
        HotelActions.hideKeyboard(expandClick.activity, expandClick.activity.guestPhoneInput);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
