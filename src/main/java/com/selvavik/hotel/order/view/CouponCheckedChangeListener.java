/*
 * Reacts to the coupon check box. Checking it unchecks vipTypeCheckBox and shows the order's
 * rateName as the price. Unchecking it sets pageId to "133", clears the order's rate code, room
 * name and room code, and shows the list price again.
 */
package com.selvavik.hotel.order.view;

import android.widget.CompoundButton;

final class CouponCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OrderFormInputActivity activity;

    CouponCheckedChangeListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.vipTypeCheckBox.setChecked(false);
            OrderFormInputActivity.updatePrice(this.activity, this.activity.order.getRateName());
        } else {
            this.activity.pageId = "133";
            this.activity.order.setRateCode("");
            this.activity.order.setRoomName("");
            this.activity.order.setRoomCode("");
            OrderFormInputActivity.showRatePrice(this.activity, this.activity.order.getRmPrice());
        }
    }
}
