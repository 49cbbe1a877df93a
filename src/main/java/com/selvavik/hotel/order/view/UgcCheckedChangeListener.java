/*
 * Checkbox listener for HotelUGCActivity that stores the checked state as 1 or 0 in one of three
 * flags. The flag is chosen by the type given at construction: 0 sets nameFlag, 1 sets addFlag, 2
 * sets phoneFlag.
 */
package com.selvavik.hotel.order.view;

import android.widget.CompoundButton;

final class UgcCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{

    public UgcCheckedChangeListener (HotelUGCActivity hotelUgcActivity, int type)
    {
        this.activity = hotelUgcActivity;
        this.type = type;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Any other type value changes no flag.
        if (type == 0)
        {
            activity.nameFlag = isChecked ? 1 : 0;
        }
        else if (type == 1)
        {
            activity.addFlag = isChecked ? 1 : 0;
        }
        else if (type == 2)
        {
            activity.phoneFlag = isChecked ? 1 : 0;
        }
    }

    final HotelUGCActivity activity;
    int type;

}
