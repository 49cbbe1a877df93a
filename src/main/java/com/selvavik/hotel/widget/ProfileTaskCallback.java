/*
 * Receives the result of the profile task started by MoreProfileClickListener and reaches the
 * activity through that listener's MoreView. A response with code 1 and non-null data is saved as
 * user info, and the user info screen then opens for a result. Other responses show a toast with
 * the server message or a generic failure text, and a null result passes the exception to
 * ExceptionHandler.
 */
package com.selvavik.hotel.widget;

import android.text.TextUtils;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.order.view.UserInfoActivity;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.ResultCallback;

final class ProfileTaskCallback implements ResultCallback {
    final MoreProfileClickListener parent;

    ProfileTaskCallback(MoreProfileClickListener listener) {
        parent = listener;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result, Exception ex) {
        if (result != null) {
            ApiResponse response = (ApiResponse) result;
            // Both conditions are needed: code 1 with null data falls through to the toast
            // branches.
            if (response.getCode() == 1 && response.getData() != null) {
                SettingsStore.saveUserInfo(this.parent.moreView.activity, (HotelBrief) response.getData());
                UserInfoActivity.openForResult(this.parent.moreView.activity);
            } else if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtil.makeToast(this.parent.moreView.activity, response.getMessage()).show();
            } else {
                ToastUtil.makeToast(this.parent.moreView.activity, "查询失败").show();
            }
        } else {
            ExceptionHandler.getErrorMessage(this.parent.moreView.activity, ex);
        }
    }
}
