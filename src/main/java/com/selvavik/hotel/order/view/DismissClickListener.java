/*
 * Click handler that closes the CalenderPopup passed to its constructor by calling dismiss on it,
 * whatever view was clicked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{

    DismissClickListener(CalenderPopup calenderPopup)
    {
        this.dialog = calenderPopup;
    }

    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    final CalenderPopup dialog;

}
