/*
 * Closes the city list screen: any click on the view this listener is attached to calls exit() on
 * the CityListActivity passed in.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
 
    
    BackClickListener2(CityListActivity cityListActivity) {
        super();
        activity = cityListActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.exit();
    }
    
    final CityListActivity activity;
}
