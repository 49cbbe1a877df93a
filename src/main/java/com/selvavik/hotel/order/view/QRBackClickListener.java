/*
 * Click handler for the back button on QRActivity, closing the screen through the activity's exit
 * method.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class QRBackClickListener implements View.OnClickListener {
    final QRActivity activity;

    QRBackClickListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }

}
