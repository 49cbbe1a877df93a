/*
 * Click handler that only calls exit() on the order form activity, whichever view was clicked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class SubmitOrderClickListener implements View.OnClickListener {
    final OrderFormInputActivity activity;

    SubmitOrderClickListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exit();
    }
}
