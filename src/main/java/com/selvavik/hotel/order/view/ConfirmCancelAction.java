/*
 * Confirm action of the cancel dialog. When the order's pay status is still 0, it runs
 * LoadStatusTask with a CancelOrderCallback bound to the same detail activity and then logs a
 * Flurry event; otherwise it does nothing.
 */
package com.selvavik.hotel.order.view;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.task.LoadStatusTask;
import com.selvavik.hotel.widget.ConfirmClickListener;

final class ConfirmCancelAction extends ConfirmClickListener {
    final CancelOrderClickListener clickListener;

    ConfirmCancelAction(CancelOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        if (this.clickListener.activity.order.getPayStatus() == 0) {
            new LoadStatusTask(this.clickListener.activity, "正在取消订单...", this.clickListener.activity.order,
                    new CancelOrderCallback(this.clickListener.activity)).execute(new Void[0]);

            FlurryAgent.logEvent("214");
        }
    }
}
