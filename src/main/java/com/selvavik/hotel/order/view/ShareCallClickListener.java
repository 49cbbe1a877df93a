/*
 * Button bound after a successful order. It starts navigation to the booked hotel through
 * HotelActions, then logs the hotel to app analytics and sends a Flurry event.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.utility.HotelActions;

final class ShareCallClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    ShareCallClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    @SuppressWarnings("deprecation")
	public final void onClick(View view) {
        HotelActions.navigateToHotel(activity, activity.hotel);
        HotelApp.getInstance().analytics.logHotel(activity.hotel);
        com.flurry.android.FlurryAgent.logEvent("223");
    }
}
