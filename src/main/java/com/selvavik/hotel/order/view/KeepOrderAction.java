/*
 * Negative action of the cancel confirmation dialog built by CancelOrderClickListener. It
 * dismisses the dialog and starts no task, so the order stays as it was.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ConfirmClickListener;

final class KeepOrderAction extends ConfirmClickListener {
    final CancelOrderClickListener clickListener;
    final DialogHelper dialog;

    KeepOrderAction(CancelOrderClickListener clickListener, DialogHelper dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
