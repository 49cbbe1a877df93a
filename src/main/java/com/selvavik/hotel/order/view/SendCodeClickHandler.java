/*
 * Validates the phone number typed on ChangePhoneActivity and, if it passes, starts a
 * SendVerifyCodeTask that requests a verification code for it. validate shows a toast and returns
 * false for an invalid number, or returns true once the task has been started. The first valid
 * call also restyles verifyCodeButton and slides verifyInputContainer into view; later valid calls
 * only send the request again.
 */
package com.selvavik.hotel.order.view;

import android.graphics.Color;
import android.view.View;

import com.selvavik.hotel.task.SendVerifyCodeTask;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.PhoneValidator;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.Validator;

final class SendCodeClickHandler implements Validator {
    
    SendCodeClickHandler(ChangePhoneActivity changePhoneActivity) {
        super();
        this.activity = changePhoneActivity;
    }

    @Override
    public final boolean validate() {
        boolean flag;
        // The analytics event is logged and the keyboard hidden on every call, including calls
        // with an invalid number.
        com.flurry.android.FlurryAgent.logEvent("173");
        HotelActions.hideKeyboard(activity, activity.phoneInput);
        String phone = activity.phoneInput.getText().toString();
        if(!PhoneValidator.isValidPhone(phone)) {
            ToastUtil.makeToast(activity, "\u8BF7\u5148\u8F93\u5165\u6B63\u786E\u768411\u4F4D\u624B\u673A\u53F7").show();
            flag = false;
        } else {
            // The button label changes on each valid call, before and apart from the outcome of
            // the request.
            activity.verifyCodeButton.setText("\u91CD\u65B0\u83B7\u53D6");
            (new SendVerifyCodeTask(activity, "\u6B63\u5728\u8BF7\u6C42\u53D1\u9001\u9A8C\u8BC1\u7801...", "2", "forchangephonenumber")).execute(new String[] {
                phone
            });
            // Slide the code input in once, sized from the content and phone input heights
            if(activity.verifyInputContainer.getVisibility() != View.VISIBLE) {
                // Restyling happens only inside this check, so it is applied once, on the call
                // that first reveals the code input.
                activity.verifyCodeButton.setBackgroundColor(Color.parseColor("#00000000"));
                activity.verifyCodeButton.setTextAppearance(activity, R.style.greyTextwhiteShadow);
                int contentHeight = activity.findViewById(R.id.content).getHeight();
                int phoneInputHeight = activity.findViewById(R.id.phoneetContent).getHeight();
                // Worked example: content height 800 and phone input height 120 give slideInFrom(-800,
                // 670). Both views must already be laid out, or their heights read 0.
                activity.verifyInputContainer.slideInFrom(-contentHeight, contentHeight - phoneInputHeight - 10);
            }
            flag = true;
        }
        return flag;
    }

    final ChangePhoneActivity activity;
}
