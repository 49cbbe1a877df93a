/*
 * Handles the update-now button: it dismisses the dialog, opens the Promotion's link with a VIEW
 * intent, and exits the app when the count is 1.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class UpdateNowAction extends ConfirmClickListener {
  final DialogHelper dialog;
  final Promotion updateInfo;
  final Context context;
  UpdateNowAction(DialogHelper dialog,Promotion updateInfo,Context context) {
    this.dialog = dialog;
    this.updateInfo = updateInfo;
    this.context = context;
  }

  @Override
  public void onConfirm() {
    dialog.dismiss();
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    intent.setData(Uri.parse("" +updateInfo.getLink()));
    context.startActivity(intent);
    // The exit comes after startActivity returns, so the link is launched first. With any other
    // count the app keeps running.
    if(updateInfo.getCount() == 1) {
      HotelApp.getInstance().exitApp();
    }
  }
}
