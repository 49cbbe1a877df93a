/*
 * Negative button of the success tip dialog. It only closes the dialog, while the positive button
 * may end the order flow.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class TipDialogCancelListener extends ConfirmClickListener {
    final ShowTipDialogRunnable showTipRunnable;
    final DialogHelper tipDialog;

    TipDialogCancelListener(ShowTipDialogRunnable showTipDialogRunnable, DialogHelper tipDialog) {
        this.showTipRunnable = showTipDialogRunnable;
        this.tipDialog = tipDialog;
    }

    @Override
    public final void onConfirm() {
        tipDialog.dismiss();
    }
}
