/*
 * Positive button of the success tip dialog. For a hotel matching a configured value, it saves a
 * flag and ends the order flow. For any other hotel it just closes the dialog.
 */
package com.selvavik.hotel.order.view;

import android.content.SharedPreferences;
import android.text.TextUtils;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class TipDialogConfirmListener extends ConfirmClickListener {
    final ShowTipDialogRunnable showTipRunnable;
    final DialogHelper tipDialog;

    TipDialogConfirmListener(ShowTipDialogRunnable showTipDialogRunnable, DialogHelper tipDialog) {
        this.showTipRunnable = showTipDialogRunnable;
        this.tipDialog = tipDialog;
    }

    @Override
    public final void onConfirm() {
        // This branch runs when the hotel short code equals DataConfig.cacheExpirySeconds by
        // TextUtils.equals, which also treats two nulls as equal.
        if (TextUtils.equals(showTipRunnable.layoutRunnable.overlayCallback.showOverlayRunnable.orderCallback.activity.hotel.getShortCode(), DataConfig.cacheExpirySeconds)) {
            SharedPreferences.Editor edit = showTipRunnable.layoutRunnable.overlayCallback.showOverlayRunnable.orderCallback.activity.getSharedPreferences("settings", 0).edit();
            edit.putBoolean("VISUAL_ORDERED", true);
            // commit writes synchronously before the finish broadcast. This branch returns without
            // calling dismiss.
            edit.commit();
            showTipRunnable.layoutRunnable.overlayCallback.showOverlayRunnable.orderCallback.activity.sendOrderFinishBroadcast();
            return;
        }
        tipDialog.dismiss();
    }
}
