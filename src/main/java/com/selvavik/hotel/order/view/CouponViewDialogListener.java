/*
 * Positive button of the dialog that CouponCallback shows once a code is bound. It calls
 * UserInfoActivity.loadUserInfo with the order activity and then dismisses the dialog.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class CouponViewDialogListener extends ConfirmClickListener {
    final CouponCallback couponCallback;
    final DialogHelper couponDialog;

    CouponViewDialogListener(CouponCallback couponCallback2, DialogHelper couponDialog2) {
        this.couponCallback = couponCallback2;
        this.couponDialog = couponDialog2;
    }

    @Override
    public final void onConfirm() {
        UserInfoActivity.loadUserInfo(couponCallback.activity);
        couponDialog.dismiss();
    }
}
