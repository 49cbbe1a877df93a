/*
 * Click handler for a MoreView row that logs a Flurry event and then opens the favorites list from
 * the view's activity.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.order.view.FavoriteList;

final class MoreFavoriteClickListener implements View.OnClickListener {
    final MoreView moreView;

    MoreFavoriteClickListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public final void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("154");
        FavoriteList.launch(this.moreView.activity);
    }
}
