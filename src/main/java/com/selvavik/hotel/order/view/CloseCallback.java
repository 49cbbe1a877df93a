/*
 * Callback that closes the order confirmation screen as soon as its task starts. It hides the
 * keyboard for both guest inputs, finishes the activity and applies the right-side transition; the
 * result is ignored.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;

final class CloseCallback implements ResultCallback {
    CloseCallback(OrderConfirmActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onStart() {
      HotelActions.hideKeyboard(activity, activity.guestNameInput);
      HotelActions.hideKeyboard(activity, activity.guestPhoneInput);
      activity.finish();
      ActivityTransitions.applyRightTransition(activity);
    }

    @Override
    public void onResult(Object result, Exception error) {

    }

    final OrderConfirmActivity activity;
  }
