/*
 * Back button handler for UserCenter: a click calls the screen's exit method and does nothing
 * else.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UserCenterBackClick implements android.view.View.OnClickListener {
    final UserCenter center;

    UserCenterBackClick(UserCenter userCenter) {
        center = userCenter;
    }

    @Override
    public final void onClick(View v) {
        center.exit();
    }

}
