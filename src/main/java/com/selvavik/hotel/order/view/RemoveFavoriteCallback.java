/*
 * Handles the server reply to a favorite removal. A response code of 1 removes the entry at
 * position from FavoriteList.favorites and refreshes the adapter; any other reply, or a null one,
 * shows a toast.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class RemoveFavoriteCallback implements ResultCallback {

    @Override
    public final void onResult(Object obj, Exception exception) {

        try {
            ApiResponse apiresponse = (ApiResponse)obj;
            if(apiresponse != null && apiresponse.getCode() == 1) {
                favoriteList.favorites.remove(position);
                favoriteList.adapter.notifyDataSetChanged();
                // Once the last favorite is gone, favoriteTipView is made visible.
                if(favoriteList.favorites.size() == 0)
                    favoriteList.findViewById(R.id.favoriteTipView).setVisibility(View.VISIBLE);
            } else{
                // This fixed default message is replaced by the response's message when that
                // message is non-empty.
                String s = "取消收藏失败~";
                if(apiresponse != null && !TextUtils.isEmpty(apiresponse.getMessage()))
                    s = apiresponse.getMessage();
               ToastUtil.makeToast(favoriteList, s).show();
            }
        }
        catch(Exception e) {
            // Any exception during handling, such as a failed cast or an index outside the list,
            // is dropped without a message.
            return;
        }
    }

    @Override
    public final void onStart() {
    }

    public RemoveFavoriteCallback(FavoriteList favoriteList2, int i) {
        super();
        favoriteList = favoriteList2;
        position = i;
    }

    final FavoriteList favoriteList;
    int position;
}
