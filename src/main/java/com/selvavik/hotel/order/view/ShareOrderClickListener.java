/*
 * Button bound after a successful order. It opens the hotel contact dialog with both optional
 * arguments null, then sends a Flurry event.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.utility.HotelActions;

final class ShareOrderClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    ShareOrderClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    @SuppressWarnings("deprecation")
	public final void onClick(View view) {
        HotelActions.showContactDialog(activity, activity.hotel, null, null);
        com.flurry.android.FlurryAgent.logEvent("222");
    }
}
