/*
 * Back button handler for WebViewActivity: a click calls the activity's exit method and does
 * nothing else.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class WebViewBackClick implements android.view.View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClick(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.exit();
    }

}
