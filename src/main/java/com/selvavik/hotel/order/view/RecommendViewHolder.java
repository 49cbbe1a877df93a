/*
 * Holds the icon, name and intro views of one recommend row. RecommendListAdapter stores it as the
 * row's tag so reused rows skip findViewById.
 */
package com.selvavik.hotel.order.view;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class RecommendViewHolder {
    final RecommendListAdapter adapter;
    RemoteImageView imageView;
    TextView nameView;
    TextView introView;
    RecommendViewHolder(RecommendListAdapter adapter) {
        this.adapter = adapter;
    }
}
