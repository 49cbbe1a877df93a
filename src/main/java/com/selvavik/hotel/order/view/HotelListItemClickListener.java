/*
 * Item click handler for the hotel list. It looks up the clicked row in the activity's hotels list
 * by position and passes that hotel to openHotel.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Hotel;

/**
 * Hotel List item click event handler.
 * */
final class HotelListItemClickListener implements AdapterView.OnItemClickListener
{
    final HotelListNewActivity activity;

    HotelListItemClickListener(HotelListNewActivity hotelListNewActivity)
    {
        this.activity = hotelListNewActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View root, int position, long id)
    {
        Hotel hotel;
        // A null or empty list does nothing, and a null entry at that position is skipped. The
        // position is used as a direct index into hotels, so the list rows must follow that list's
        // order.
        if ((activity.hotels != null) && (activity.hotels.size() > 0))
        {
            hotel = activity.hotels.get(position);
            if (hotel != null)
            {
                activity.openHotel(hotel);
            }
        }
    }

}
