/*
 * Click handler that closes the login screen through LoginActivity.exit, setting no result of its
 * own.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{

    LoginClickListener(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }


    @Override
    public final void onClick(View view)
    {
        activity.exit();
    }

    final LoginActivity activity;

}
