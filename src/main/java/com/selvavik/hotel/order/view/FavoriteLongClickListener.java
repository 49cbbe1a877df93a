/*
 * Turns a long press on a favorite row into a one-item dialog. Choosing the item hands the pressed
 * position to DeleteConfirmListener, which asks FavoriteList to remove that favorite.
 */
package com.selvavik.hotel.order.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Offers to delete the long-pressed favorite hotel.
     * @returns always true, the long click is consumed
     */
    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {

        Log.v("FavoriteList", (new StringBuilder()).append(view.toString()).append(", position=").append(i).toString());
        /* Build delete confirmation alert dialog */
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(favoriteList);
        // FavoriteList serves as the dialog's Context and supplies the title and item strings from
        // its resources.
        builder.setTitle(R.string.delete_favorite_title);
        String items[] = new String[1];
        items[0] = favoriteList.getResources().getString(R.string.delete_favorite_content);
        builder.setItems(items, new DeleteConfirmListener(this, i));
        builder.show();
        return true;
    }

    final FavoriteList favoriteList;

    FavoriteLongClickListener(FavoriteList myfavoritelist) {
        super();
        favoriteList = myfavoritelist;
    }
}
