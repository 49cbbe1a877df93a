package com.selvavik.hotel.order.view;

import android.view.View;

final class UgcCheckClickListener implements View.OnClickListener
{

    UgcCheckClickListener(HotelUGCActivity hotelUgcActivity)
    {
        this.activity = hotelUgcActivity;
    }


    @Override
    public final void onClick(View view)
    {
        // Submits only when validateInput accepts the form; otherwise nothing is sent from here.
        if (activity.validateInput())
        {
            activity.submit();
        }
    }

    final HotelUGCActivity activity;

}
