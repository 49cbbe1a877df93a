/*
 * Handles a tap on a recommend list row by opening the row item's URL with an ACTION_VIEW intent,
 * so the system picks the app that views it. Rows whose item is null, or has a null URL, are
 * ignored.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.RecommendItem;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendListActivity activity;

    RecommendItemClickListener(RecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The item is read through the adapter bound to the list, which is RecommendListAdapter
        // backed by activity.products.
        RecommendItem item = (RecommendItem) parent.getAdapter().getItem(pos);
        if (item != null && item.getUrl() != null) {
            Uri uri = Uri.parse(item.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        }
    }
}
