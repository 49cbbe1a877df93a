/*
 * Click handler for the back button on SearchPlaceActivity, closing the search through the
 * activity's exit method.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    final SearchPlaceActivity activity;

    SearchBackClickListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }
}
