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
        // Submits only when checkInput accepts the form; otherwise nothing is sent from here.
        if (HotelUGCActivity.checkInput(activity))
        {
            HotelUGCActivity.submitFeedback(activity);
        }
    }

    final HotelUGCActivity activity;

}
