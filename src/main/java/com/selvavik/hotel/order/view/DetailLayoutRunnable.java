/*
 * Lays out the bottom area after the success stamp. It uses either the money view or the next-step
 * button and binds ShareClickListener2 to whichever one it uses. It then slides the button
 * container in to a computed offset and schedules the tip dialog 200 ms later. Every value is
 * reached through the callback chain back to the activity and the order result.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.common.util.DensityUtils;

final class DetailLayoutRunnable implements Runnable {
    final OverlayShownCallback overlayCallback;

    DetailLayoutRunnable(OverlayShownCallback overlayShownCallback) {
        this.overlayCallback = overlayShownCallback;
    }

    @Override
    public final void run() {
        // Both heights are read before the visibility changes below. They therefore reflect the
        // views as laid out when this runnable runs.
        int detailHeight = overlayCallback.showOverlayRunnable.orderCallback.activity.detailView.getHeight();
        int buttonHeight = overlayCallback.showOverlayRunnable.orderCallback.activity.nextStepButton.getHeight();
        int bottomMargin = 15;
        if (overlayCallback.showOverlayRunnable.orderResult.getCount() != 1) {
            overlayCallback.showOverlayRunnable.orderCallback.activity.getMoneyEnabled = false;
        }
        // The money view is always turned off here, so the share button branch runs
        overlayCallback.showOverlayRunnable.orderCallback.activity.getMoneyEnabled = false;
        if (overlayCallback.showOverlayRunnable.orderCallback.activity.getMoneyEnabled) {
            buttonHeight = overlayCallback.showOverlayRunnable.orderCallback.activity.getMoneyView.getHeight();
            bottomMargin = 10;
            overlayCallback.showOverlayRunnable.orderCallback.activity.getMoneyView.setVisibility(View.VISIBLE);
            overlayCallback.showOverlayRunnable.orderCallback.activity.nextStepButton.setVisibility(View.GONE);
            overlayCallback.showOverlayRunnable.orderCallback.activity.nextStepButton.setOnClickListener(null);
            overlayCallback.showOverlayRunnable.orderCallback.activity.titleBar.showRightImage().setIcon(R.drawable.titlebar_share_img).setClickListener(new ShareClickListener2(overlayCallback.showOverlayRunnable.orderCallback.activity, overlayCallback.showOverlayRunnable.orderResult));
        } else {
            // Here the next-step button becomes the share button with new text. buttonHeight keeps
            // that button's height, and the margin stays at 15 dp.
            overlayCallback.showOverlayRunnable.orderCallback.activity.getMoneyView.setVisibility(View.GONE);
            overlayCallback.showOverlayRunnable.orderCallback.activity.nextStepButton.setVisibility(View.VISIBLE);
            overlayCallback.showOverlayRunnable.orderCallback.activity.nextStepButton.setOnClickListener(new ShareClickListener2(overlayCallback.showOverlayRunnable.orderCallback.activity, overlayCallback.showOverlayRunnable.orderResult));
            overlayCallback.showOverlayRunnable.orderCallback.activity.nextStepButton.setText("告诉朋友");
        }
        // The offset is lastStep minus the margin in px, the detail height and clickCount, but
        // never less than buttonHeight. For example, 1200 - (45 + 500 + 40) = 615. A 1100 px
        // detail gives 15 instead, which is raised to a 120 px button height.
        int lastStep = Math.max(overlayCallback.showOverlayRunnable.orderCallback.activity.lastStep - ((DensityUtils.dpToPx(overlayCallback.showOverlayRunnable.orderCallback.activity, bottomMargin) + detailHeight) + overlayCallback.showOverlayRunnable.orderCallback.activity.clickCount), buttonHeight);
        // The container slides from minus the activity's lastStep to this local value, which
        // shadows the field of the same name.
        overlayCallback.showOverlayRunnable.orderCallback.activity.buttonContainer.slideInFrom(-overlayCallback.showOverlayRunnable.orderCallback.activity.lastStep, lastStep);
        DensityUtils.runDelayed(new ShowTipDialogRunnable(this), 200L);
    }
}
