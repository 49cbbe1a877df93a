/*
 * Click handler that closes the side panel of the MoreView activity's container, passing no
 * completion listener.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class MoreHomeClickListener implements View.OnClickListener {
    final MoreView moreView;

    MoreHomeClickListener(MoreView view) {
        moreView = view;
    }

    @Override
    public final void onClick(View v) {
        this.moreView.activity.getContainer().hidePanel(null);
    }
}
