/*
 * Negative button of the repeated-failure dialog built in CouponCallback. It only dismisses that
 * dialog and does not open the help screen that the positive button leads to.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class DismissDialogListener extends ConfirmClickListener {
    final CouponCallback couponCallback;
    final DialogHelper couponDialog;

    DismissDialogListener(CouponCallback couponCallback2, DialogHelper couponDialog2) {
        this.couponCallback = couponCallback2;
        this.couponDialog = couponDialog2;
    }

    @Override
    public final void onConfirm() {
        couponDialog.dismiss();
    }
}
