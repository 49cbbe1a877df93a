package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.CustomDialog;
import com.selvavik.hotel.widget.DialogClickAction;

/**
 * Closes the phone dialog and leaves the order as it is.
 */
final class DismissDialogAction2 extends DialogClickAction {
    final CancelOrderCallback cancelCallback;
    final CustomDialog dialog;

    DismissDialogAction2(CancelOrderCallback cancelCallback, CustomDialog dialog) {
        this.cancelCallback = cancelCallback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
