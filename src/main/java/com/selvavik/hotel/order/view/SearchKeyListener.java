/*
 * Starts a place search when Enter is released in SearchPlaceActivity. It logs a Flurry event,
 * then calls searchPlace with the current text of searchInput. Only that key-up is consumed; every
 * other event returns false.
 */
package com.selvavik.hotel.order.view;

import android.view.KeyEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchPlaceActivity activity;

    SearchKeyListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean rv = false;
        // Checking ACTION_UP limits it to one search per Enter press, not one for both the down
        // and up events.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                FlurryAgent.logEvent("217");
                SearchPlaceActivity.searchPlace(activity, activity.searchInput.getText()
                        .toString());
                rv = true;
            }
        }
        return rv;
    }

}
