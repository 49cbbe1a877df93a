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
        String pw = activity.getInputPassword();
        // When getInputPassword returns null, no task is started.
        if (pw != null) {
            PhoneVerifyTask task = new PhoneVerifyTask(activity,
                    "正在创建账户...", activity.user, pw, activity.order,
                    activity.finishCallback);
            // Mode 1 switches the task to order mode; this has to happen before execute.
            if (activity.mode == 1) {
                task.setOrderMode();
            }
            task.execute(new Void[0]);
        }
    }

}
