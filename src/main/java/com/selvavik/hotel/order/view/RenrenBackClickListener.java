/*
 * Click handler for the back button on RenrenWebViewActivity, closing the web view screen through
 * the activity's exit method.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class RenrenBackClickListener implements View.OnClickListener{
    final RenrenWebViewActivity activity;
    
    RenrenBackClickListener(RenrenWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }
}
