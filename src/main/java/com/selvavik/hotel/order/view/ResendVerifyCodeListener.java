/*
 * Validator whose validate call starts a SendVerifyCodeTask for the verifying user's phone number.
 * The task gets a progress message and the argument "0", and the call always returns true.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.task.SendVerifyCodeTask;
import com.selvavik.hotel.widget.Validator;

/**
 * 重新发送验证码监听器
 */
final class ResendVerifyCodeListener implements Validator {
    final PhoneVerifyActivity activity;

    ResendVerifyCodeListener(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * 提交重新发送短信验证码的请求
     */
    @Override
    public final boolean validate() {
        new SendVerifyCodeTask(activity, "正在请求重新发送验证码...", "0")
                .execute(new String[] { activity.user.getPhone() });
        // The task runs asynchronously, so true is returned before the request has any outcome.
        return true;
    }

}
