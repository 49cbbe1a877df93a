package com.selvavik.hotel.order.view;

import android.view.View;

/**
 * Forwards clicks to OrderConfirmActivity.showRatePopup. VerifyOrderCallback binds it as the
 * rate-type action.
 */
final class ActionClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    ActionClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showRatePopup(view);
    }
}
