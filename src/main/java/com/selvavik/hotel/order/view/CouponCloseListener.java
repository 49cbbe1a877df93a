/*
 * Positive button of the dialog that CouponCallback shows after repeated failures. It closes that
 * dialog, then calls showSpreadCodeHelp on the activity the callback holds.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class CouponCloseListener extends ConfirmClickListener {
    final CouponCallback couponCallback;
    final DialogHelper couponDialog;

    CouponCloseListener(CouponCallback couponCallback2, DialogHelper couponDialog2) {
        this.couponCallback = couponCallback2;
        this.couponDialog = couponDialog2;
    }

    @Override
    public final void onConfirm() {
        couponDialog.dismiss();
        couponCallback.activity.showSpreadCodeHelp();
    }
}
