/*
 * Runnable that pre-fills the login form. It puts the activity's phone, or failing that the
 * username it was built with, into phoneEdit and moves focus to the password field. With neither
 * value, focus goes to the phone field.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

final class LoginAutoRunnable implements Runnable
{

    LoginAutoRunnable(LoginActivity loginActivity, String s)
    {
        this.activity = loginActivity;
        this.username = s;
    }


    public final void run()
    {
        // activity.phone takes precedence: if both phone and username are non-empty, phone is
        // shown and username is ignored.
        if (!TextUtils.isEmpty(activity.phone))
        {
            activity.phoneEdit.setText(activity.phone);
            
            activity.passwordEdit.focusInput();
        }
        else if (!TextUtils.isEmpty(username))
        {
            activity.phoneEdit.setText(username);
            
            activity.passwordEdit.focusInput();
        }
        else
        {
            activity.phoneEdit.focusInput();
        }
    }

    final LoginActivity activity;
    final String username;

}
