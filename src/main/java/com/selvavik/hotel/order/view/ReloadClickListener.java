/*
 * Click handler bound to the invite activity. Each click calls exit; reloading is done by
 * RetryClickListener instead.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

/**
 * Title bar return button; closes the screen.
 */
final class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(MyInviteActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.exit();
    }

    final MyInviteActivity activity;
  }
