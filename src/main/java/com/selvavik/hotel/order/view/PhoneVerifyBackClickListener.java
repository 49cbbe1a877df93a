/*
 * Click handler for the back button on PhoneVerifyActivity, closing the screen through the
 * activity's exit method.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class PhoneVerifyBackClickListener implements View.OnClickListener {
    final PhoneVerifyActivity activity;

    PhoneVerifyBackClickListener(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }
}
