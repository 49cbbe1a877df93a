/*
 * Change listener that makes forOtherView invisible. INVISIBLE keeps the view's space in the
 * layout, unlike GONE.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.widget.OnItemChangeListener;

final class HideWidgetListener implements OnItemChangeListener {
    HideWidgetListener(OrderConfirmActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onChange() {
      activity.forOtherView.setVisibility(View.INVISIBLE);
    }

    final OrderConfirmActivity activity;
  }
