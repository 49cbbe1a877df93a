/*
 * Runs when the success stamp fires its select event. It shows the success image and binds the
 * form's buttons to ShareOrderClickListener (contact dialog) and ShareCallClickListener
 * (navigation). It then shows the niupai photos and runs DetailLayoutRunnable 150 ms later.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.common.util.DensityUtils;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.StampListener;

final class OverlayShownCallback implements StampListener {
    final ShowOverlayRunnable showOverlayRunnable;

    OverlayShownCallback(ShowOverlayRunnable showOverlayRunnable) {
        this.showOverlayRunnable = showOverlayRunnable;
    }

    @Override
    public final void onSelect() {
        showOverlayRunnable.orderCallback.activity.successImage.setVisibility(View.VISIBLE);
        HotelActions.bindOrderButtons(showOverlayRunnable.orderCallback.activity.formParent, showOverlayRunnable.orderCallback.activity.order, new ShareOrderClickListener(showOverlayRunnable.orderCallback.activity), new ShareCallClickListener(showOverlayRunnable.orderCallback.activity));
        showOverlayRunnable.orderCallback.activity.showNiupaiPhotos();
        DensityUtils.runDelayed(new DetailLayoutRunnable(this), 150L);
    }
}
