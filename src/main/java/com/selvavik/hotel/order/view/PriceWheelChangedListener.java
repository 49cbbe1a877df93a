/*
 * Passes each index given to a() on to the form's rateAdapter through setPosition, and skips it
 * while rateAdapter is null.
 */
package com.selvavik.hotel.order.view;

import kankan.wheel.widget.c;

final class PriceWheelChangedListener implements c {
    final OrderFormInputActivity activity;

    PriceWheelChangedListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int index) {
        if (this.activity.rateAdapter != null) {
            this.activity.rateAdapter.setPosition(index);
        }
    }
}
