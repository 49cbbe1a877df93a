package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.ServicePhone;
import com.selvavik.hotel.utility.IntentUtils;
import com.selvavik.hotel.widget.CustomDialog;
import com.selvavik.hotel.widget.DialogClickAction;

/**
 * Dials the service phone shown in the cancel dialog and then closes the dialog.
 */
final class CallPhoneAction extends DialogClickAction {
    final CancelOrderCallback cancelCallback;
    final ServicePhone phone;
    final CustomDialog dialog;

    CallPhoneAction(CancelOrderCallback cancelCallback, ServicePhone phone, CustomDialog dialog) {
        this.cancelCallback = cancelCallback;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The caller builds this action only when the number is non-empty.
        IntentUtils.dial(cancelCallback.activity, phone.getNumber());
        dialog.dismiss();
    }
}
