/*
 * Click handler that starts MyInviteActivity from the activity held by the given MoreView,
 * ignoring which view was clicked.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.order.view.MyInviteActivity;

public final class MoreInviteClickListener implements View.OnClickListener {
    final MoreView moreView;

    public MoreInviteClickListener(MoreView view) {
        moreView = view;
    }

    @Override
    public final void onClick(View v) {
        MyInviteActivity.start(this.moreView.activity);
    }
}
