/*
 * Handles the server reply to a password change started by ChangePasswordSubmitClick. A response
 * code of 1 counts as success: the current text of the new-password field is stored with the
 * session id through SettingsStore, the server message is toasted, and the screen closes. Any
 * other code toasts the server message, or falls back to ExceptionHandler when it is empty. A null
 * result also goes to ExceptionHandler with the task's error.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class ChangePasswordCallback implements ResultCallback {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        if (result != null) {
            ApiResponse ar = (com.selvavik.hotel.model.ApiResponse) result;
            if (ar != null) {
                if (ar.getCode() == 1) {
                    // Stores whatever the field holds now, which matches the submitted value as
                    // long as it was not edited while the task ran.
                    SettingsStore.saveCredentials(activity, DataConfig.sessionId, activity.newPasswordInput.getText().toString());
                    ToastUtil.makeToast(activity, ar.getMessage()).show();
                    activity.exit();
                    HotelApp.getInstance().analytics.log("122");
                } else if (!TextUtils.isEmpty(ar.getMessage())) {
                    ToastUtil.makeToast(activity, ar.getMessage()).show();
                } else {
                    ExceptionHandler.getErrorMessage(activity, error);
                }
            }
        } else {
            ExceptionHandler.getErrorMessage(activity, error);
        }
    }

    @Override
    public final void onStart() {
    }

}
