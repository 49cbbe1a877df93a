/*
 * Click handler that ends the web view screen by calling the activity's exit method each time the
 * bound view is tapped.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(NiupaiWebViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.exit();
    }

    final NiupaiWebViewActivity activity;
  }
