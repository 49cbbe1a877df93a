/*
 * Click handler that closes the feedback screen through HotelUGCActivity.exit; it sends no
 * feedback itself.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UgcSubmitClickListener implements View.OnClickListener
{
    final HotelUGCActivity activity;

    UgcSubmitClickListener(HotelUGCActivity hotelUgcActivity)
    {
      this.activity = hotelUgcActivity;
    }


    public final void onClick(View view)
    {
          activity.exit();
    }
}
