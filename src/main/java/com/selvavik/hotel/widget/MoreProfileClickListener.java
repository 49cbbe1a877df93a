/*
 * Click handler for the profile row: a logged-out user gets a toast and a login request tagged
 * "user". A logged-in user starts a LoadCityTask with a progress message, and ProfileTaskCallback
 * receives its result.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.task.LoadCityTask;

final class MoreProfileClickListener implements View.OnClickListener {
    final MoreView moreView;

    MoreProfileClickListener(MoreView view) {
        moreView = view;
    }

    @Override
    public final void onClick(View v) {
        com.flurry.android.FlurryAgent.logEvent("153");
        if (!DataConfig.isLoggedIn()) {
            ToastUtil.makeToast(this.moreView.activity, "您还没有登录，请先登录").show();
            this.moreView.activity.loginForResult("user");
        } else {
            // The callback gets this listener so it can reach the MoreView's activity when the
            // result arrives.
            new LoadCityTask(this.moreView.activity, "正在获取个人资料...", "203", new ProfileTaskCallback(this)).execute(new Void[0]);
        }
    }
}
