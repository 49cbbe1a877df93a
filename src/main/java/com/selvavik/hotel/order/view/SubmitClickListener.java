/*
 * Click handler whose only action is calling exit on the order confirmation activity.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(OrderConfirmActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.exit();
    }

    final OrderConfirmActivity activity;
  }
