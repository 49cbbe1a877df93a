/*
 * Login button handler. When LoginActivity.checkInput accepts the form, it hides the keyboard,
 * saves the phone and password, and starts a DataLoadTask whose result goes to a LoginCallback
 * built with this listener.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.DataLoadTask;
import com.selvavik.hotel.utility.HotelActions;

final class LoginSubmitClickListener implements View.OnClickListener
{

    LoginSubmitClickListener(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }


    @Override
    public final void onClick(View view)
    {
        if (LoginActivity.checkInput(loginActivity))
        {
            HotelActions.hideKeyboard(loginActivity, loginActivity.loginButton);
            String phone = loginActivity.phoneEdit.getText().toString();
            
            String password = loginActivity.passwordEdit.getText().toString();

            
            // Credentials are stored before the request runs, and LoginCallback overwrites them
            // with empty strings on each failure branch.
            SettingsStore.saveCredentials(loginActivity, phone, password);
            
            // LoginCallback reaches the activity through this listener's loginActivity field,
            // which is why the listener itself is passed.
            new DataLoadTask(loginActivity, "正在登录...", new LoginCallback(this)).execute(new Void[0]);
            
        }
    }

    final LoginActivity loginActivity;

}
