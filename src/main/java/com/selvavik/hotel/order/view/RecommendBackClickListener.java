/*
 * Click handler for the back button on RecommendListActivity, closing the list screen through the
 * activity's exit method.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class RecommendBackClickListener implements View.OnClickListener {
    final RecommendListActivity activity;

    RecommendBackClickListener(RecommendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) { // 当该页面返回按钮被按下时
        activity.exit();
    }
}
