/*
 * Cancel action for the popup: it unchecks vipTypeCheckBox and dismisses popupWindow, leaving the
 * order's rate fields unchanged.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DismissCouponClickListener implements View.OnClickListener {
    final OrderFormInputActivity activity;

    DismissCouponClickListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.vipTypeCheckBox.setChecked(false);
        this.activity.popupWindow.dismiss();
    }
}
