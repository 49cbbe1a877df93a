/*
 * Sends the phone number given as the first execute parameter to phoneAuth on a worker thread and
 * keeps any exception in `error`. `postResult` then either forwards the result and the error to
 * the listener, or reports the outcome itself. It does that through ExceptionHandler for a null
 * response, otherwise with a toast of the server's message or a fallback text chosen by the
 * response code.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Asks the server to text a verification code to the phone given to execute. type is "0" for a
 * resend; purpose names the flow. Without a callback the outcome is shown as a toast.
 */
public final class SendVerifyCodeTask extends ProgressTask {

    Exception error;
    String type;
    String purpose;
    ResultCallback listener;

    public SendVerifyCodeTask(Context context, String msg, String type) {
        this(context, msg, type, null, null);
    }

    public SendVerifyCodeTask(Context context, String msg, String type, String purpose) {
        this(context, msg, type, purpose, null);
    }

    public SendVerifyCodeTask(Context context, String msg, String type, String purpose,
                              ResultCallback listener) {
        super(context, msg);
        this.type = type;
        this.purpose = purpose;
        this.listener = listener;
    }

    @Override
    protected final Object run(Object[] params) {
        ApiResponse response = null;
        try {
            // params[0] must be the phone String; a missing or wrongly typed parameter throws here
            // and is caught like a network failure, leaving response null.
            response = DataConfig.hotelService.phoneAuth((String) params[0], type, purpose);
        } catch (Exception e) {
            error = e;
        }
        return response;
    }

    @Override
    protected final void postResult(Object result) {
        // A listener takes over all reporting, so nothing is shown to the user from here in that
        // case.
        if (listener != null) {
            listener.onResult(result, error);
            return;
        }
        ApiResponse response = (ApiResponse) result;
        // A null response means phoneAuth threw or returned nothing; the stored exception,
        // possibly null, goes to ExceptionHandler.
        if (response == null) {
            ExceptionHandler.getErrorMessage(context, error);
            return;
        }
        String msg = response.getMessage();
        // The server's own message always wins. Only when it is empty does code 1 pick the sent
        // text and any other code the failure text.
        if (TextUtils.isEmpty(msg)) {
            msg = response.getCode() == 1 ? "验证码已发送" : "验证码发送失败";
        }
        ToastUtil.makeToast(context, msg).show();
    }
}
