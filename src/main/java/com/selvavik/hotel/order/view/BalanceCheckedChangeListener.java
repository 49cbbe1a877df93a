/*
 * Reacts to the balance check box. Both states clear the order's rate code, room name and room
 * code. Checking it also unchecks vipCheckBox and opens the rate selector anchored on titleBar.
 * Unchecking it shows the order's list price again.
 */
package com.selvavik.hotel.order.view;

import android.widget.CompoundButton;

final class BalanceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OrderFormInputActivity activity;

    BalanceCheckedChangeListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.vipCheckBox.setChecked(false);
            this.activity.order.setRateCode("");
            this.activity.order.setRoomName("");
            this.activity.order.setRoomCode("");
            OrderFormInputActivity.showRateSelector(this.activity, this.activity.titleBar);
        } else {
            this.activity.order.setRateCode("");
            this.activity.order.setRoomName("");
            this.activity.order.setRoomCode("");
            OrderFormInputActivity.showRatePrice(this.activity, this.activity.order.getRmPrice());
        }
    }

}
