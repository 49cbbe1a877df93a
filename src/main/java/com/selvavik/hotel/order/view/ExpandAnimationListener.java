package com.selvavik.hotel.order.view;

import android.view.View;
import android.view.animation.Animation;

final class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandClickListener expandClick;

    ExpandAnimationListener(ExpandClickListener expandClickListener) {
        this.expandClick = expandClickListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * formState becomes 1 only when the slide ends. A submit click during the 100 ms animation
     * still books for the user.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        expandClick.activity.switcherRect.setVisibility(View.INVISIBLE);
        expandClick.activity.formState = 1;
        expandClick.activity.showOrderForOther();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
