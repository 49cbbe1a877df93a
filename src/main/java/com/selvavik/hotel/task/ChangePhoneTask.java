/*
 * Submits a phone change with its code through hotelService.changePhone on a background thread
 * behind ProgressTask's dialog, then acts on the reply on the main thread. A reply with code 1
 * stores the new phone with the current session key, shows the server message and closes the
 * screen. Any other code only shows the message. A null reply goes with the caught error to
 * ExceptionHandler.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.order.view.ChangePhoneActivity;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.ToastUtil;

public final class ChangePhoneTask extends ProgressTask {
    Exception error;
    String code;
    String phone;

    @Override
    protected final Object run(Object[] params) {
        return changePhone();
    }

    @Override
    protected final void postResult(Object result) {
        ApiResponse resp = (ApiResponse) result;
        if (resp != null) {
            if (resp.getCode() == 1) {
                // Stores the new phone paired with the existing DataConfig.sessionKey.
                SettingsStore.saveCredentials(context, phone, DataConfig.sessionKey);
                ToastUtil
                        .makeToast(context, resp.getMessage())
                        .show();
                ((ChangePhoneActivity) context).finish();
                AsyncLogger.log("121");
            } else {
                ToastUtil
                        .makeToast(context, resp.getMessage())
                        .show();
            }
        } else {
            ExceptionHandler.getErrorMessage(context, error);
        }
    }

    /**
     * cont is the progress dialog text. The dialog is cancelable because this chains to
     * ProgressTask(context, text).
     */
    public ChangePhoneTask(Context context, String cont, String phone,
                           String code) {
        super(context, cont);
        this.phone = phone;
        this.code = code;
    }

    private ApiResponse changePhone() {
        ApiResponse response = null;
        try {
            response = DataConfig.hotelService.changePhone(phone, code);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }
}
