/*
 * Runs the removal when the single item of the dialog built by FavoriteLongClickListener is
 * chosen.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

/**
 * Confirms the deletion of a favorite hotel.
 */
final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The dialog item index i is not used. The list position captured at the long press picks
        // the favorite.
        parent.favoriteList.removeFavorite(position);
    }

    final FavoriteLongClickListener parent;
    final int position;

    DeleteConfirmListener(FavoriteLongClickListener favoriteLongClickListener, int k) {
        super();
        parent = favoriteLongClickListener;
        position = k;
    }
}
