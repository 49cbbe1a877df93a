/*
 * Click handler that only calls exit() on its ChangePasswordActivity, whichever view was clicked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exit();
    }
}
