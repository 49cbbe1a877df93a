package com.selvavik.hotel.order.view;

import android.view.View;

/**
 * Reload button; delegates to refresh().
 */
final class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(MyInviteActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.refresh();
    }

    final MyInviteActivity activity;
  }
