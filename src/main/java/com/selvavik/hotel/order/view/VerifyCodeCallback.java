/*
 * Handles the reply to submitting a verification code. On code 1, mode 1 first saves newPhone as
 * the "phone" setting. Every mode then shows the resetpwd_success toast and calls
 * sendResetBroadcast. Other codes toast the server message, and a null result goes to
 * ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class VerifyCodeCallback implements ResultCallback {
    final VerifyCodeActivity activity;

    VerifyCodeCallback(VerifyCodeActivity verifyCodeActivity) {
        activity = verifyCodeActivity;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        // Casting a null result gives null, so the check below sends a failed task to
        // ExceptionHandler.
        ApiResponse ar = (com.selvavik.hotel.model.ApiResponse) result;
        if (ar != null) {
            if (ar.getCode() == 1) {
                if (activity.mode == 1) {
                    SettingsStore.putStringSetting(activity, "phone", activity.newPhone);
                }
                VerifyCodeActivity activity = this.activity;
                ToastUtil.makeToast(activity, R.string.resetpwd_success).show();
                this.activity.sendResetBroadcast();
                HotelApp.getInstance().analytics.log("117");
            } else {
                VerifyCodeActivity activity2 = this.activity;
                String message = ar.getMessage();
                ToastUtil.makeToast(activity2, message).show();
            }
            return;
        }
        ExceptionHandler.getErrorMessage(activity, error);
    }

    @Override
    public final void onStart() {
    }

}
