/*
 * Handles the loaded invite info for the invite screen. Code 1 stores the info on the activity,
 * clears the network error, shows the content, fills it in and may offer a one-time share prompt.
 * Any other code, or a null result, produces an error message. The full-screen error with a retry
 * button is used only while the content is still hidden, so a failed refresh over visible content
 * just shows a toast.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ToastUtil;

final class InviteInfoCallback implements ResultCallback {
    InviteInfoCallback(MyInviteActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result, final Exception error) {
      final HotelInfo2 inviteInfo = (HotelInfo2)result;
      if (inviteInfo != null) {
        switch (inviteInfo.getCode()) {
          case 1: {
            // Stored before showInviteInfo is called.
            activity.inviteInfo = inviteInfo;
            activity.netContainer.hideError();
            activity.contentView.setVisibility(View.VISIBLE);
            MyInviteActivity.showInviteInfo(activity);
            // The prompt also needs a non-empty share value from the room. needSharePopup is
            // cleared after showing, so later reloads on the same activity do not offer it again.
            if (activity.needSharePopup && inviteInfo.getRoom() != null
                                        && !TextUtils.isEmpty(inviteInfo.getRoom().getShare())) {
              DialogHelper dialog = new DialogHelper(activity, (byte) 0);
              dialog.setMessage("分享邀请码，和好友一起来赚红包");
              dialog.setPositiveButton("现在分享", new ShareInviteAction(this));
              dialog.setNegativeButton("稍候", new DismissDialogAction(this, dialog));
              dialog.show();
              activity.needSharePopup = false;
            }
          }
          break;

          default: {
            String errorMessage =
                (TextUtils.isEmpty(inviteInfo.getTitle())) ? activity.getString(R.string.loading_fail)
                                          : inviteInfo.getTitle();
            ToastUtil.makeToast(activity, errorMessage).show();
            // In this branch the toast is shown in both cases; the retry panel is added only while
            // the content is hidden.
            if (activity.contentView.getVisibility() == View.GONE) {
              activity.netContainer.showError(errorMessage, new RetryClickListener(activity));
            }
          }
          break;
        }
      } else {
        String errorMessage = activity.getString(R.string.unknow_exception);
        errorMessage = ExceptionHandler.getErrorMessage(activity, error, false);
        if (activity.contentView.getVisibility() == View.GONE) {
          activity.netContainer.showError(errorMessage, new RetryClickListener(activity));
        } else {
          ToastUtil.makeToast(activity, errorMessage).show();
        }
      }
    }

    final MyInviteActivity activity;
  }
