/*
 * Key listener on the order confirmation screen that hides the keyboard from the guest phone input
 * when Enter is released.
 */
package com.selvavik.hotel.order.view;

import android.view.KeyEvent;
import android.view.View;

import com.selvavik.hotel.utility.HotelActions;

final class EnterKeyListener implements View.OnKeyListener {
    EnterKeyListener(OrderConfirmActivity activity) {
      this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
          // Only the key-up consumes the event. The key-down falls through to return false, so
          // other handlers still see it.
          if (event.getAction() == KeyEvent.ACTION_UP) {
            HotelActions.hideKeyboard(activity, activity.guestPhoneInput);
            return true;
          }
          // let it go;
        default:
          break;
      }
      return false;
    }

    final OrderConfirmActivity activity;
  }
