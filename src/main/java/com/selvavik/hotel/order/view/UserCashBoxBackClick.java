/*
 * Back button handler for UserCashBox: a click calls the screen's exit method and does nothing
 * else.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UserCashBoxBackClick implements android.view.View.OnClickListener {
    final UserCashBox box;

    UserCashBoxBackClick(UserCashBox userCashBox) {
        box = userCashBox;
    }

    @Override
    public final void onClick(View v) {
        box.exit();
    }

}
