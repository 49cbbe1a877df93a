/*
 * Closes the activity's rate popup. Unlike VerifyClickListener, it starts no rate verification
 * before closing.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final OrderConfirmActivity activity;

    DismissClickListener2(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.ratePopup.dismiss();
    }
}
