/*
 * Retry action attached to the cash box error states: it hides the error view, shows the detail
 * list again and calls loadCashDetails.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class UserCashBoxRetryClick implements View.OnClickListener {

    final UserCashBox box;

    UserCashBoxRetryClick(UserCashBox userCashBox) {
        box = userCashBox;
    }

    @Override
    public final void onClick(View v) {
        box.netContainer.hideError();
        box.detailList.setVisibility(View.VISIBLE);
        box.loadCashDetails();
    }

}
