/*
 * Retry handler for the promotion page's network error. It hides the error, shows the web view
 * again and repeats the lookup with loadPromotionById, reversing what PromotionResponseCallback
 * did on failure.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class PromotionRetryListener implements View.OnClickListener {
    final PromotionActivity activity;

    PromotionRetryListener(PromotionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.netContainer.hideError();
        activity.webView.setVisibility(View.VISIBLE);
        activity.loadPromotionById();
    }
}
