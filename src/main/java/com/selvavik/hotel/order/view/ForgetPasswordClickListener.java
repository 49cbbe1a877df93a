/*
 * Click handler on the login screen that reads the phone field and checks it. If the number passes
 * PhoneValidator, it opens ForgetPasswordActivity with that number and logs an analytics event.
 * Otherwise it shows a prompt toast.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.utility.PhoneValidator;
import com.selvavik.hotel.widget.ToastUtil;

final class ForgetPasswordClickListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    ForgetPasswordClickListener(LoginActivity activity)
    {
      loginActivity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        String phone =  loginActivity.phoneEdit.getText().toString();
        // An empty field is rejected before PhoneValidator is called, and it gets the same toast
        // as an invalid number.
        if(TextUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)) {
            ToastUtil.makeToast(loginActivity, "请先输入正确的11位手机号").show();
        } else {
            ForgetPasswordActivity.launch(loginActivity, phone);
            // The event is logged only after launch is called, so rejected numbers are never
            // counted.
            HotelApp.getInstance().analytics.log("116");
        }
    }
}
