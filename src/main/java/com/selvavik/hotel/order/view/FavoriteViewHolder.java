/*
 * Caches the eight child views of a favorite row so that FavoriteAdapter.getView can rebind a
 * recycled row without looking them up again.
 */
package com.selvavik.hotel.order.view;

import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteViewHolder {

    FavoriteViewHolder(FavoriteAdapter favoriteAdapter) {
        super();
        this.adapter = favoriteAdapter;
    }

    final FavoriteAdapter adapter;
    TextView addressText;
    TextView distanceText;
    ImageView hotelImage;
    TextView nameText;
    TextView priceText;
    ImageView wifiIcon;   /* WIFI equipment */
    ImageView parkIcon;   /* PARK equipment */
    ImageView subwayIcon; /* SUBWAY equipment */
}
