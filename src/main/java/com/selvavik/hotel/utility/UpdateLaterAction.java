/*
 * Handles the postpone button of the update dialog built by HotelActions.showUpdateDialog. It
 * records the postponement in the settings preferences, logs an analytics event and dismisses the
 * dialog.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.ApiResult;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class UpdateLaterAction extends ConfirmClickListener {
  final ApiResult versionInfo;
  final Context context;
  final SharedPreferences.Editor prefsEditor;
  final DialogHelper dialog;

  UpdateLaterAction(ApiResult info, SharedPreferences.Editor editor, Context context, DialogHelper dialog){
    versionInfo = info;
    prefsEditor = editor;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    // Only a successful result is stored. The caller's ApiResult code is incremented and saved
    // after the message, so message "v" with code 2 stores "v3", and commit writes synchronously.
    if(versionInfo != null && versionInfo.isSuccess()) {
      versionInfo.setCode(versionInfo.getCode() + 1);
      StringBuffer buffer = new StringBuffer();
      buffer.append(versionInfo.getMessage()).append(versionInfo.getCode());
      prefsEditor.putString("vertionCheckTime", buffer.toString());
      prefsEditor.commit();
    }
    // Logging and dismissal happen even when nothing was stored.
    HotelApp.getInstance().analytics.log("53");
    dialog.dismiss();
  }
}
