/*
 * Handles the result of loading the user's favorites for FavoriteList. An empty or null list
 * reveals the tip view, a non-empty list is stored on the screen and wrapped in a new
 * FavoriteAdapter, and failures surface as a toast or through ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class FavoriteLoadCallback implements ResultCallback {
	final FavoriteList favoriteList;

	FavoriteLoadCallback(FavoriteList favoriteList) {
		this.favoriteList = favoriteList;
	}

	@Override
	public final void onResult(Object result, Exception error) {
		// Any exception is swallowed here, so the callback never throws into the task that calls
		// it. This includes a ClassCastException when result is not an ApiResponse.
		try {
			ApiResponse response = (ApiResponse) result;
			if (response != null) {
				// Code 1 marks success. Any other code shows the server's message if it has one,
				// or a generic failure toast otherwise.
				if (response.getCode() == 1) {
					BundleList favorites = (BundleList) response.getData();
					if (favorites == null || favorites.size() == 0) {
						this.favoriteList.findViewById(R.id.favoriteTipView)
								.setVisibility(View.VISIBLE);
					} else {
						this.favoriteList.favorites = favorites;
						this.favoriteList.getListView();
						this.favoriteList.adapter = new FavoriteAdapter(
								this.favoriteList, this.favoriteList);
						this.favoriteList.setListAdapter(this.favoriteList.adapter);
					}
				} else if (!TextUtils.isEmpty(response.getMessage())) {
					ToastUtil
							.makeToast(this.favoriteList, response.getMessage())
							.show();
				} else {
					ToastUtil.makeToast(this.favoriteList, "获取失败~").show();
				}
			} else {
				// A null response means the request itself failed, so the error is passed on
				// instead of being inspected.
				ExceptionHandler.getErrorMessage(this.favoriteList, error);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onStart() {
	}

}
