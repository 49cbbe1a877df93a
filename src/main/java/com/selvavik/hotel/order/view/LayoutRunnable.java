/*
 * Runnable that lays out the order confirmation animation once view heights are known. It records
 * mainStep, subStep and lastStep from the measured views, slides the top container out and the
 * button container in, and scrolls to the bottom when asked.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.common.util.DensityUtils;

final class LayoutRunnable implements Runnable {

    LayoutRunnable(OrderConfirmActivity activity, boolean scrollAfterLayout) {
      this.activity = activity;
      this.scrollAfterLayout = scrollAfterLayout;
    }

    @Override
    public void run() {
      activity.shadowView.setVisibility(View.VISIBLE);
      activity.mainStep = activity.topContainer.getSuccessViewHeight();
      activity.subStep = activity.detailView.getHeight();
      activity.lastStep = activity.backPageView.getHeight();

      activity.topContainer.slideOutTo(activity.mainStep + activity.subStep, activity.subStep
                                                                    + activity.clickCount);
      // The button slide ends at what is left of lastStep below the details, but never less than
      // the button's own height. Example: lastStep 1000, subStep 900 and 45px padding give max(55,
      // 120) = 120.
      int buttonScroll = Math.max(activity.lastStep - (activity.subStep + activity.clickCount + DensityUtils
                                                                                                    .dpToPx(activity, 15)   ),
          activity.nextStepButton.getHeight());
      activity.buttonContainer.slideInFrom(-activity.lastStep, buttonScroll);
      if (scrollAfterLayout){
        activity.scrollToBottom();
      }
    }
    final OrderConfirmActivity activity;
    final boolean scrollAfterLayout;
  }
