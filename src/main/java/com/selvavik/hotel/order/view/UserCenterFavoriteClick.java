/*
 * Favorites entry in the user center. It logs a Flurry event, then opens FavoriteList from the
 * user center, with no login check.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.flurry.android.FlurryAgent;

final class UserCenterFavoriteClick implements View.OnClickListener {
    final UserCenter center;

    UserCenterFavoriteClick(UserCenter userCenter) {
        center = userCenter;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("154");
        FavoriteList.launch(center);
    }

}
