/*
 * Submit handler for the password screen. When ChangePasswordActivity.checkInput accepts the
 * fields, it starts a LoadDetailTask with a progress message and the new password text. The task's
 * reply goes to ChangePasswordCallback.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.task.LoadDetailTask;

final class ChangePasswordSubmitClick implements android.view.View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordSubmitClick(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        if (ChangePasswordActivity.checkInput(activity)) {
            String pwd = activity.newPasswordInput.getText().toString();
            (new LoadDetailTask(activity, "正在修改密码...", new ChangePasswordCallback(activity), pwd)).execute(new Void[0]);
        }
    }

}
