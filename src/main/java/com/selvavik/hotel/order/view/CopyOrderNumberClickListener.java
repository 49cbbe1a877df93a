package com.selvavik.hotel.order.view;

import android.view.View;

import com.flurry.android.r;
import com.selvavik.hotel.utility.IntentUtils;

/**
 * Dials the hotel phone number stored on the order.
 */
final class CopyOrderNumberClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CopyOrderNumberClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.dial(this.activity, this.activity.order.getHotelPhone());

        r.b("220");
    }
}
