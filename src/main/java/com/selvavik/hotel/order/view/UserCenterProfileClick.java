/*
 * Profile entry in the user center. It logs a Flurry event, then either sends a logged-out user to
 * login tagged "user", or starts a LoadCityTask with a progress message and the request value
 * "203". The reply to that task is handled by UserCenterProfileCallback.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.task.LoadCityTask;
import com.selvavik.hotel.widget.ToastUtil;

final class UserCenterProfileClick implements View.OnClickListener {
    final UserCenter center;

    UserCenterProfileClick(UserCenter userCenter) {
        center = userCenter;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("153");
        if (!DataConfig.isLoggedIn()) {
            ToastUtil.makeToast(center, "您还没有登录，请先登录").show();
            center.startLogin("user");
        } else {
            LoadCityTask task = new LoadCityTask(center, "正在获取个人资料...", "203", new UserCenterProfileCallback(this));
            task.execute(new Void[0]);
        }
    }

}
