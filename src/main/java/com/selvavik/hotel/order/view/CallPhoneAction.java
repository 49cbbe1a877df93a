/*
 * Confirm action for the phone dialog built by CancelOrderCallback. It dials the ExtraInfo value
 * from the cancel callback's activity, then dismisses the dialog it was given.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.ExtraInfo;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ConfirmClickListener;

final class CallPhoneAction extends ConfirmClickListener {
    final CancelOrderCallback cancelCallback;
    final ExtraInfo phone;
    final DialogHelper dialog;

    CallPhoneAction(CancelOrderCallback cancelCallback, ExtraInfo phone, DialogHelper dialog) {
        this.cancelCallback = cancelCallback;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        HotelActions.dialPhone(cancelCallback.activity, phone.getValue());
        dialog.dismiss();
    }
}
