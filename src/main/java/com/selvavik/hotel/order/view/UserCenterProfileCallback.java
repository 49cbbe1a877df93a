/*
 * Handles the profile lookup started by UserCenterProfileClick. Success needs code 1 and non-null
 * data: the data is then saved as a HotelBrief through SettingsStore, and UserInfoActivity opens.
 * Otherwise the server message is toasted, or a fixed query-failed text when the message is empty.
 * A null result goes to ExceptionHandler. All feedback appears on the click listener's user center
 * screen, and the logic mirrors UserInfoCallback except for the fallback text.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class UserCenterProfileCallback implements ResultCallback {
    final UserCenterProfileClick clickListener;

    UserCenterProfileCallback(UserCenterProfileClick click) {
        clickListener = click;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        if (result != null) {
            ApiResponse ar = (com.selvavik.hotel.model.ApiResponse) result;
            if (ar.getCode() != 1 || ar.getData() == null) {
                String message = ar.getMessage();
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.makeToast(clickListener.center, "查询失败").show();
                } else {
                    ToastUtil.makeToast(clickListener.center, message).show();
                }
            } else {
                HotelBrief user = (com.selvavik.hotel.model.HotelBrief) ar.getData();
                SettingsStore.saveUserInfo(clickListener.center, user);
                UserInfoActivity.open(clickListener.center);
            }
            return;
        }
        ExceptionHandler.getErrorMessage(clickListener.center, error);
    }

    @Override
    public final void onStart() {
    }

}
