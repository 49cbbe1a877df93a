/*
 * Negative action of CancelOrderCallback's phone dialog. It only dismisses the dialog, so the
 * order stays as it was.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ConfirmClickListener;

final class DismissDialogAction2 extends ConfirmClickListener {
    final CancelOrderCallback cancelCallback;
    final DialogHelper dialog;

    DismissDialogAction2(CancelOrderCallback cancelCallback, DialogHelper dialog) {
        this.cancelCallback = cancelCallback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
