/*
 * Repositions the order screen's top and button containers when the keyboard state changes. State
 * -2 scrolls the top back to 0, state -3 scrolls it up by offsetTop, and any other state does
 * nothing. In both handled states subStep is refreshed from detailView before it is used.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.common.util.DensityUtils;
import com.selvavik.hotel.widget.IndexCallback;

final class KeyboardScrollListener implements IndexCallback {
    KeyboardScrollListener(OrderConfirmActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onIndex(int keyboardState) {
      int offsetTop = DensityUtils.dpToPx(activity, 100);
      int extraPadding = 15;
      int reservedHeight = activity.nextStepButton.getHeight();
      // With niupaiEnabled, the offset is 250dp instead of 100dp, the padding is 5dp instead of
      // 15dp, and getMoneyView replaces nextStepButton as the reserved height.
      if(activity.niupaiEnabled) {
        offsetTop = DensityUtils.dpToPx(activity, 250);
        extraPadding = 5;
        reservedHeight = activity.getMoneyView.getHeight();
      }
      switch (keyboardState) {
        case -2:
          if(activity.niupaiEnabled) {
            activity.successImage.setVisibility(View.VISIBLE);
          }

          activity.topContainer.scrollTo(0, 0);
          activity.subStep = activity.detailView.getHeight();
          int topScrollOffset = activity.subStep + activity.clickCount;
          // The button offset is capped at lastStep minus the reserved height. Example: subStep
          // 600, clickCount 0, 15dp as 45px, lastStep 1000 and a 120px button give min(645, 880) =
          // 645, scrolled as -645.
          int bottomScrollOffset = Math.min(topScrollOffset + DensityUtils.dpToPx(activity,extraPadding), activity.lastStep - reservedHeight);
          activity.buttonContainer.scrollTo(0, -bottomScrollOffset);
          break;
        case -3:
          if(activity.niupaiEnabled) {
            activity.successImage.setVisibility(View.GONE);
          }
          activity.topContainer.scrollTo(0, offsetTop);
          int detailHeight = activity.subStep = activity.detailView.getHeight();
          // The top has already moved up by offsetTop, so that amount is subtracted before the
          // same cap applies.
          int trans = detailHeight - offsetTop + activity.clickCount;
          int details = Math.min(trans + DensityUtils.dpToPx(activity,extraPadding), activity.lastStep - reservedHeight);
          activity.buttonContainer.scrollTo(0, -details);
          break;
        default:
          break;
      }
    }
    final OrderConfirmActivity activity;
  }
