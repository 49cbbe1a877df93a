/*
 * Click listener that calls exitWithAnimation on the owning FavoriteList, which closes that
 * screen.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class FavoriteRefreshListener implements View.OnClickListener {
	final FavoriteList favoriteList;

	FavoriteRefreshListener(FavoriteList favoriteList) {
		this.favoriteList = favoriteList;
	}

	@Override
	public final void onClick(View v) {
		this.favoriteList.exitWithAnimation();
	}
}
