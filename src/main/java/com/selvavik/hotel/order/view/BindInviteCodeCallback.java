/*
 * Handles the server reply to binding an invite code on the invite screen. A reply with code 1
 * stores the typed code in the loaded invite info, locks the input and hides its button. Any other
 * code counts a failed try on the activity. After more than three failures it offers a dialog to
 * go share the invite link; before that it shows a retry prompt. A null result means the request
 * failed, and the error goes to the shared exception handler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ToastUtil;

final class BindInviteCodeCallback implements ResultCallback {
    BindInviteCodeCallback(MyInviteActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result, Exception error) {
      if (result != null) {
        ApiResponse apiResponse = (ApiResponse)result;
        if (apiResponse.getCode() == 1) {
          String message = TextUtils.isEmpty(apiResponse.getMessage()) ? "设置成功~"
                                                   : apiResponse.getMessage();
          ToastUtil.makeToast(activity, message).show();
          // The toast is already shown at this point. Without loaded invite info or its room, the
          // rest is skipped, so the field keeps the typed text and stays editable.
          if(activity.inviteInfo == null ||activity.inviteInfo.getRoom() == null) return;
          // 邀请码使用成功时,则保存邀请码
          activity.inviteInfo.getPrice().setReferee(activity.referralInput.getText().toString());
          activity.referralInput.setText("已使用邀请码"+activity.inviteInfo.getPrice().getReferee());
          activity.referralInput.setEnabled(false);
          activity.referralButton.setVisibility(View.GONE);
          activity.updateSelfSection();
        } else {
          activity.retries++ ;
          String message = apiResponse.getMessage();
          if(TextUtils.isEmpty(message))
              message = "设置失败，请重试~";
          
          // This callback only ever increments retries, so the fourth failed attempt and every
          // later one shows this dialog instead of the retry prompt.
          if(activity.retries >3){
              final DialogHelper dialog = new DialogHelper(activity, (byte) 0);
              dialog.setTitle("温馨提示");
              dialog.setMessage("你好像还没有邀请码哦!");
              dialog.setPositiveButton("去求个码", new GetInviteCodeAction(this));
              dialog.setNegativeButton("下次再说", new LaterAction(this));
              dialog.show();
              ToastUtil.makeToast(activity, message).show();
          }else{
              HotelActions.showSimpleDialog(activity, message, "重选一个", new ReselectDialogAction(this));
          }
        }
      } else {
        ExceptionHandler.getErrorMessage(activity, error);
      }
    }

    final MyInviteActivity activity;
  }
