/*
 * Click handler for the back button on PromotionActivity, closing the page through the activity's
 * exit method.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class PromotionBackClickListener implements View.OnClickListener {
    final PromotionActivity activity;

    PromotionBackClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) { // 当该页面返回按钮被按下时
        activity.exit();
    }
}
