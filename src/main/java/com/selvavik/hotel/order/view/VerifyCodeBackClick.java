/*
 * Back button handler for VerifyCodeActivity: a click calls the activity's exit method and does
 * nothing else.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class VerifyCodeBackClick implements android.view.View.OnClickListener {
    final VerifyCodeActivity activity;

    VerifyCodeBackClick(VerifyCodeActivity verifyCodeActivity) {
        activity = verifyCodeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }

}
