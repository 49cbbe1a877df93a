/*
 * Handles a tap on a city row. It reads the tapped MenuItem2 from the list's CityListAdapter,
 * hands it back to the screen that started CityListActivity as the activity result, then closes
 * the activity.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.MenuItem2;

final class CityItemClickListener  implements AdapterView.OnItemClickListener {
    
    CityItemClickListener(CityListActivity cityListActivity) {
        super();
        activity = cityListActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The position i indexes straight into the adapter's list. HEADER rows are disabled by
        // CityListAdapter.isEnabled, so taps reaching here come from CITY rows.
        CityListAdapter cityListAdapter = (CityListAdapter)adapterview.getAdapter();
        MenuItem2 menuitem = (MenuItem2)cityListAdapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("city", menuitem);
        // Returns the chosen MenuItem2 under the "city" extra with RESULT_OK (-1), then closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.exit();
    }
    
    final CityListActivity activity;
}
