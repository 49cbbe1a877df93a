/*
 * Click handler that logs a Flurry event and opens the promotion whose position is stored on the
 * clicked view.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class MoreTagClickListener implements View.OnClickListener {
    final MoreView moreView;

    MoreTagClickListener(MoreView view) {
        moreView = view;
    }

    @Override
    public final void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("157");
        // The clicked view's tag must be an Integer for this cast to succeed.
        this.moreView.activity.openPromotionAt(((Integer) v.getTag()).intValue());
    }
}
