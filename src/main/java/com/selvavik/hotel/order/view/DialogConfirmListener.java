/*
 * Confirm button of the calendar popup. It passes the selected check-in and check-out dates to the
 * popup's listener when one is set, then always dismisses the popup.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DialogConfirmListener implements View.OnClickListener{
    DialogConfirmListener(CalenderPopup paramCalenderPopup) {
      this.dialog = paramCalenderPopup;
    }

    @Override
    public void onClick(View paramView) {
      if(this.dialog.listener!=null)
        this.dialog.listener.accept(this.dialog.checkinDate, this.dialog.checkoutDate);
      this.dialog.dismiss();
    }

    final CalenderPopup dialog;
  }
