/*
 * Handles a click in the three-row contact dialog that HotelActions.showContactDialog builds. A
 * row either runs the listener supplied for it or dials a value taken from the Hotel. Every click
 * ends by dismissing the dialog.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View.OnClickListener;

import com.selvavik.hotel.model.Hotel;

final class ContactChoiceListener implements DialogInterface.OnClickListener {
  final OnClickListener firstListener;
  final Context context;
  final Hotel hotel;
  final int firstIndex;
  final int secondIndex;
  final OnClickListener secondListener;
  final int thirdIndex;

  ContactChoiceListener(OnClickListener firstListener, Context context, Hotel hotel,
      int secondIndex, OnClickListener secondListener, int thirdIndex) {
    this.firstListener = firstListener;
    this.context = context;
    this.hotel = hotel;
    // Fixed at 0 whatever the arguments are. When both numbers are present the rows are 0 for the
    // unified number, 1 for the front desk and 2 for cancel.
    this.firstIndex = 0;
    this.secondIndex = secondIndex;
    this.secondListener = secondListener;
    this.thirdIndex = thirdIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Indices are tested in order, so if two of them are equal the earlier branch wins. A supplied
    // listener replaces dialing and is called with a null View.
    if(which == firstIndex) {
      if(firstListener == null) {
        HotelActions.dialPhone(context, hotel.getReviewUrl());
      } else {
        firstListener.onClick(null);
      }
    } else if(which == secondIndex) {
      if(secondListener == null) {
        HotelActions.dialPhone(context, hotel.getImageUrl());
      } else {
        secondListener.onClick(null);
      }
    } else if(which == thirdIndex) {
      // cancel item: only the dismiss below is needed
    }
    dialog.dismiss();
  }
}
