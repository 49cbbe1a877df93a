/*
 * Caches a city row's two text views so that CityListAdapter.getView can rebind a recycled row
 * without looking them up again.
 */
package com.selvavik.hotel.order.view;

import android.widget.TextView;

final class CityViewHolder {

    CityViewHolder(CityListAdapter cityListAdapter) {
        super();
        adapter = cityListAdapter;
    }

    final CityListAdapter adapter;
    TextView cityName;
    TextView headerName;
}
