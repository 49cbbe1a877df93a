/*
 * Click handler on the invite screen that opens OrderFormInputActivity in input mode through its
 * static startInputMode, passing the MyInviteActivity.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class OrderFormClickListener implements View.OnClickListener {

    OrderFormClickListener(MyInviteActivity myInviteActivity) {
        activity = myInviteActivity;
    }


    public final void onClick(View v) {
        OrderFormInputActivity.startInputMode(activity);
    }

    final MyInviteActivity activity;

}
