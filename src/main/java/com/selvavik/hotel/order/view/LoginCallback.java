/*
 * Handles the result of the login request started by LoginSubmitClickListener. A code-1 response
 * with data stores the user, returns it to the caller through setResult, and closes the login
 * screen. Most other outcomes show a message and clear the credentials the click listener saved
 * before the request. A LoginExpiredException with code 12, outside mode 1, instead opens a dialog
 * whose button leaves the screen without a user.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ToastUtil;

final class LoginCallback implements ResultCallback
{

    LoginCallback(LoginSubmitClickListener loginSubmitClickListener)
    {
      this.clickListener = loginSubmitClickListener;
    }


    public final void onResult(Object obj, Exception error)
    {
        if (obj != null)
        {
            ApiResponse result = (ApiResponse) obj;
            // Success needs both code 1 and non-null data. A code-1 response with null data takes
            // the failure branch.
            if (result.getCode() == 1 && result.getData() != null)
            {
                // Runs first on success, before any login state is set.
                HotelActivity.sendExitBroadcast(clickListener.loginActivity);

                DataConfig.offlineMode = true;
                // loginPending becomes true here and is copied into the loginSuccess extra below,
                // so the caller always reads true on this path.
                clickListener.loginActivity.loginPending = true;
                clickListener.loginActivity.userModel = (HotelBrief) result.getData();

                SettingsStore.saveUserInfo(clickListener.loginActivity, clickListener.loginActivity.userModel);
                
                Intent intent = new Intent();
                intent.putExtra("user", clickListener.loginActivity.userModel);
                intent.putExtra("loginSuccess", clickListener.loginActivity.loginPending);
                clickListener.loginActivity.setResult(Activity.RESULT_OK, intent);

                //返回
                clickListener.loginActivity.exit();
            }
            else
            {
                // An empty server message falls back to a fixed failure text.
                if (result != null && !TextUtils.isEmpty(result.getMessage()))
                {
                    ToastUtil.makeToast(clickListener.loginActivity, result.getMessage()).show();
                }
                else
                {
                    ToastUtil.makeToast(clickListener.loginActivity, "登录失败").show();
                }
                
                // Storing empty strings replaces the phone and password that
                // LoginSubmitClickListener saved before the request, so a failed login leaves no
                // credentials stored.
                SettingsStore.saveCredentials(clickListener.loginActivity, "", "");
            }
        }
        else if (error instanceof LoginExpiredException)
        {
            LoginExpiredException ex = (LoginExpiredException) error;

            // Code 12 opens the dialog only when mode is not 1. In mode 1, or with any other code,
            // the else branch shows the login_error toast.
            if(ex.code == 12  && clickListener.loginActivity.mode != 1) {
                SettingsStore.saveCredentials(clickListener.loginActivity, "", "");
                
                DialogHelper dialog = new DialogHelper(clickListener.loginActivity);
                dialog.setCancelable(true);
                dialog.setTitle("温馨提示");
                dialog.setMessage("成功进行一次在线预订后才能登录哦～");
                // The listener gets this callback so it can reach the activity through
                // clickListener, and the dialog so it can dismiss it.
                dialog.setPositiveButton("这就去开房", new LoginOfflineDialogListener(this, dialog));
                dialog.show();
            } else {
                ToastUtil.makeToast(clickListener.loginActivity, R.string.login_error).show();
                SettingsStore.saveCredentials(clickListener.loginActivity, "", "");
            }
        }
        else
        {
            // Covers a null result with any error that is not a LoginExpiredException, including a
            // null error. The return value of getErrorMessage is not used.
            ExceptionHandler.getErrorMessage(clickListener.loginActivity, error);
            
            SettingsStore.saveCredentials(clickListener.loginActivity, "", "");
        }
    }
    
    public void onStart()
    {
    }

    final LoginSubmitClickListener clickListener;

}
