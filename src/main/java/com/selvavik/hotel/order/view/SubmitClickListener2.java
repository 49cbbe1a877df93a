/*
 * Submit button of the order form. State 0 hands off to the activity's createOrder. State 1 starts
 * LoadAmountTask, and the task's reply goes to OrderCreateCallback.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;
import com.selvavik.hotel.task.LoadAmountTask;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * In state 0 a click creates the order for the user. In state 1 it checks both guest fields first.
 * Other states do nothing.
 */
final class SubmitClickListener2 implements View.OnClickListener {
    final OrderConfirmActivity activity;

    SubmitClickListener2(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    @SuppressWarnings("deprecation")
	public final void onClick(View view) {
        if (activity.formState == 0) {
            com.flurry.android.FlurryAgent.logEvent("207");
            activity.createOrder();
        } else if (activity.formState == 1) {
            String guestName = activity.guestNameInput.getText().toString();
            String mobileNo = activity.guestPhoneInput.getText().toString();
            // The name is checked before the phone, so with both empty only the name toast
            // appears.
            if (TextUtils.isEmpty(guestName)) {
                ToastUtil.makeToast(activity, "请输入入住人姓名~").show();
            } else if (TextUtils.isEmpty(mobileNo)) {
                ToastUtil.makeToast(activity, "请输入入住人手机号~").show();
            } else {
                // The guest fields go into the order only after both checks pass.
                // ExpandClickListener clears them again on collapse.
                activity.order.setCiName(guestName);
                activity.order.setCiMobile(mobileNo);
                new LoadAmountTask(activity, "正在为您创建订单...", activity.order, new OrderCreateCallback(activity)).execute(new Void[0]);
                com.flurry.android.FlurryAgent.logEvent("208");
            }
        }
    }
}
