/*
 * Click handler on the order detail screen that dials the number stored in the order's cancelRule
 * field, then logs a Flurry event.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.utility.HotelActions;

final class CopyOrderNumberClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CopyOrderNumberClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HotelActions.dialPhone(this.activity, this.activity.order.getCancelRule());

        FlurryAgent.logEvent("220");
    }
}
