package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.task.PhoneVerifyTask;

final class PhoneVerifyCreateAccountListener implements View.OnClickListener {
    final PhoneVerifyActivity activity;

    PhoneVerifyCreateAccountListener(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String pw = PhoneVerifyActivity.getVerifyCode(activity);
        // When getVerifyCode returns null, no task is started.
        if (pw != null) {
            PhoneVerifyTask task = new PhoneVerifyTask(activity,
                    "正在创建账户...", activity.user, pw, activity.order,
                    activity.loginSuccess);
            // Mode 1 only signs in, so the booking submit is cancelled; this has to happen before execute.
            if (activity.mode == 1) {
                task.cancelSubmit();
            }
            task.execute(new Void[0]);
        }
    }

}
