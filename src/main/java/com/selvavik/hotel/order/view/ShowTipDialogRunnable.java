/*
 * Last step of the success chain, run 200 ms after the button layout. It shows a tip dialog only
 * when the order result has non-empty content.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import com.selvavik.hotel.widget.DialogHelper;

final class ShowTipDialogRunnable implements Runnable {
    final DetailLayoutRunnable layoutRunnable;

    ShowTipDialogRunnable(DetailLayoutRunnable detailLayoutRunnable) {
        this.layoutRunnable = detailLayoutRunnable;
    }

    @Override
    public final void run() {
        if (layoutRunnable.overlayCallback.showOverlayRunnable.orderResult != null && !TextUtils.isEmpty(layoutRunnable.overlayCallback.showOverlayRunnable.orderResult.getContent())) {
            DialogHelper tipDialog = new DialogHelper(layoutRunnable.overlayCallback.showOverlayRunnable.orderCallback.activity, (byte) 0);
            tipDialog.setTitle("温馨提示");
            tipDialog.setMessage(layoutRunnable.overlayCallback.showOverlayRunnable.orderResult.getContent());
            // The negative button only closes the dialog.
            tipDialog.setNegativeButton("先关了", new TipDialogCancelListener(this, tipDialog));
            // The positive label is the result's description, or a default label when that is
            // empty. Its listener may end the order flow instead of just closing the dialog.
            tipDialog.setPositiveButton(TextUtils.isEmpty(layoutRunnable.overlayCallback.showOverlayRunnable.orderResult.getDescription()) ? "我知道了" : layoutRunnable.overlayCallback.showOverlayRunnable.orderResult.getDescription(), new TipDialogConfirmListener(this, tipDialog));
            tipDialog.show();
        }
    }
}
