/*
 * Cancel listener for a dialog on SearchPlaceActivity. It sets isSearching to true, which makes
 * SearchPoiListener drop any POI result that arrives afterwards.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnCancelListener{
    final SearchPlaceActivity activity;

    SearchCancelListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.isSearching = true;
    }
    
}
