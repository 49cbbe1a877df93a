/*
 * Wheel listener that forwards each new value to rateAdapter as its position, and skips it while
 * no adapter is set.
 */
package com.selvavik.hotel.order.view;

import kankan.wheel.widget.c;

final class WheelScrollListener implements c {
    WheelScrollListener(OrderConfirmActivity activity) {
      this.activity = activity;
    }
    @Override
    public void a(int new_value)
    {
        if (activity.rateAdapter != null) {
          activity.rateAdapter.setPosition((new_value));
        }
    }
    final OrderConfirmActivity activity;
  }
