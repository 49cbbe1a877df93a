/*
 * Click handler for the orders row: it logs a Flurry event and clears the view's order count. It
 * then opens the order list for a logged-in user, or shows a login toast and starts login
 * otherwise.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.OrderListActivity;

public final class MoreOrderClickListener implements View.OnClickListener {
    final MoreView moreView;

    public MoreOrderClickListener(MoreView view) {
        moreView = view;
    }

    @Override
    public final void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("156");
        // The count is cleared before the login check, so it resets even when the user must log in
        // first.
        this.moreView.clearOrderCount();
        if (!DataConfig.isLoggedIn()) {
            ToastUtil.makeToast(this.moreView.activity, "您还没有登录，请先登录").show();
            this.moreView.activity.loginForResult("order");
        } else {
            OrderListActivity.start(this.moreView.activity);
        }
    }
}
