/*
 * Forwards each text query to the current CityListAdapter's scrollToCity, which moves the list
 * selection to the first match.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.TextCallback;

final class CityQueryListener implements TextCallback {

    @Override
    public final void onText(String s) {
        // Before the list or its adapter exists, for example while cities are still loading, the
        // query is dropped.
        if(activity.cityList != null) {
            CityListAdapter cityListAdapter = (CityListAdapter)activity.cityList.getAdapter();
            if(cityListAdapter != null) {
                cityListAdapter.scrollToCity(s);
            }
        }
    }

    CityQueryListener(CityListActivity cityListActivity) {
        super();
        activity = cityListActivity;
    }

    final CityListActivity activity;
}
