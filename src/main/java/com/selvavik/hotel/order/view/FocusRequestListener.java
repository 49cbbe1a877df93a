/*
 * Change listener that moves focus to the guest name input and opens the keyboard for it, so a
 * name can be typed right away.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.OnItemChangeListener;

final class FocusRequestListener implements OnItemChangeListener {
    FocusRequestListener(OrderConfirmActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onChange() {
      activity.guestNameInput.requestFocus();
      HotelActions.showKeyboard(activity, activity.guestNameInput);
    }

    final OrderConfirmActivity activity;
  }
