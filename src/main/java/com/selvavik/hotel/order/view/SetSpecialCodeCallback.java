/*
 * Handles the server reply to setting a special code on the invite screen. Code 1 saves the typed
 * code as the room's money code, locks the input, relabels its button for sharing, regenerates the
 * QR code and opens a dialog offering to start sharing. Other codes show a retry prompt with the
 * server message or a default text. A null result goes to the exception handler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.DialogHelper;

final class SetSpecialCodeCallback implements ResultCallback {
      SetSpecialCodeCallback(MyInviteActivity activity) {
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
            // Without loaded invite info or room, the success is dropped silently: no field lock,
            // QR code or dialog.
            if (activity.inviteInfo == null || activity.inviteInfo.getRoom() == null) return;
            activity.inviteInfo.getRoom().setMoneyCode(activity.selfInput.getText().toString());
            activity.selfInput.setEnabled(false);
            activity.selfButton.setText("分享给朋友");
            activity.generateQrCode();
            DialogHelper dialog = new DialogHelper(activity, (byte) 0);
            dialog.setTitle("特权码设置成功");
            dialog.setMessage("现在就去散播你的特权码吧，开始赚钱咯！");
            dialog.setPositiveButton("开始赚钱", new StartEarnAction(this, dialog));
            dialog.setNegativeButton("稍候", new CancelDialogAction(this, dialog));
            dialog.show();
          } else {
            String message = apiResponse.getMessage();
            if (TextUtils.isEmpty(message)) message = "设置失败，请重试~";
            HotelActions.showSimpleDialog(activity, message, "重选一个", new ReselectDialogDismissAction(this));
          }
        } else {
          ExceptionHandler.getErrorMessage(activity, error);
        }
      }

      final MyInviteActivity activity;
    }
