/*
 * Click handler for the messages row: it logs a Flurry event and clears the notice count. It then
 * opens the order notice URL in WebViewActivity titled "消息" with a left transition.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.order.view.WebViewActivity;
import com.selvavik.hotel.utility.LeftTransition;

final class MoreWebClickListener implements View.OnClickListener {
    final MoreView moreView;

    MoreWebClickListener(MoreView view) {
        moreView = view;
    }

    @Override
    public final void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("152");
        this.moreView.clearNoticeCount();
        // orderNotice must be set on the MoreView before this row is tapped, since its URL is read
        // here.
        WebViewActivity.openAnimated(this.moreView.activity, this.moreView.orderNotice
                .getUrl(), "消息", new LeftTransition());
    }
}
