/*
 * Orders entry in the user center; it opens the order list or sends a logged-out user to login.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.widget.ToastUtil;

public final class UserCenterOrderClick implements View.OnClickListener {
    final UserCenter center;

    public UserCenterOrderClick(UserCenter userCenter) {
        center = userCenter;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("156");
        // loginType is reset to 0 and the order count refreshed before the login check, so both
        // happen either way. A logged-out user gets a toast and the login flow tagged "order".
        DataConfig.loginType = 0;
        center.refreshOrderCount();
        if (!DataConfig.isLoggedIn()) {
            ToastUtil.makeToast(center, "您还没有登录，请先登录").show();
            center.startLogin("order");
        } else {
            OrderListActivity.start(center);
        }
    }

}
