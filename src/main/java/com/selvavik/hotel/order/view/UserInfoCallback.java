/*
 * Handles a user-info reply for any Activity. Code 1 with non-null data counts as success: the
 * HotelBrief is saved through SettingsStore and UserInfoActivity opens. Failures toast the server
 * message, or the loading_fail string when the message is empty. A null result goes to
 * ExceptionHandler with the task's error.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.text.TextUtils;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class UserInfoCallback implements ResultCallback {
    final Activity activity;

    UserInfoCallback(Activity _activity) {
        activity = _activity;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        if (result != null) {
            ApiResponse ar = (com.selvavik.hotel.model.ApiResponse) result;
            // Both conditions are checked, so a code of 1 that comes without data still ends in
            // the failure toast rather than the cast below.
            if (ar.getCode() != 1 || ar.getData() == null) {
                String message = ar.getMessage();
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.makeToast(activity, activity.getString(R.string.loading_fail)).show();
                } else {
                    ToastUtil.makeToast(activity, message).show();
                }
            } else {
                HotelBrief user = (com.selvavik.hotel.model.HotelBrief) ar.getData();
                SettingsStore.saveUserInfo(activity, user);
                UserInfoActivity.open(activity);
            }
            return;
        }
        ExceptionHandler.getErrorMessage(activity, error);
    }

    @Override
    public final void onStart() {
    }

}
