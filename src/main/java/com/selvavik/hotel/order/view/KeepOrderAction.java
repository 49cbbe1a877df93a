package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.CustomDialog;
import com.selvavik.hotel.widget.DialogClickAction;

/**
 * The "keep" button of the cancel dialog. It only closes the dialog.
 */
final class KeepOrderAction extends DialogClickAction {
    final CancelOrderClickListener clickListener;
    final CustomDialog dialog;

    KeepOrderAction(CancelOrderClickListener clickListener, CustomDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
