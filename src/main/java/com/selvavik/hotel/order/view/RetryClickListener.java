/*
 * Retry button of the invite screen's network error view. It hides the error, then starts loading
 * the invite info again.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
      RetryClickListener(MyInviteActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        activity.netContainer.hideError();
        activity.loadInviteInfo();
      }
      final MyInviteActivity activity;
    }
