/*
 * Holds the three views of one chain row, so ChainListAdapter.getView can rebind a recycled row
 * without looking the views up again.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class ChainViewHolder {
    
    final ChainListAdapter adapter;
    RemoteImageView imageView;
    TextView nameView;
    View selectView;

    ChainViewHolder(ChainListAdapter paramChainListAdapter) {
        this.adapter = paramChainListAdapter;
    }
}
