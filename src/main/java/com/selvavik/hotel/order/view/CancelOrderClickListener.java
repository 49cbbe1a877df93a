/*
 * Handles the detail screen's cancel/delete button. For pay status 0 it asks for confirmation:
 * ConfirmCancelAction starts the cancel and KeepOrderAction closes the dialog. For any other
 * status it starts DeleteOrderTask at once with a DeleteOrderCallback and logs a Flurry event.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.task.DeleteOrderTask;
import com.selvavik.hotel.widget.DialogHelper;

final class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // State 0 means the order can still be cancelled; otherwise it can only be deleted
        if (this.activity.order.getPayStatus() == 0) {
            DialogHelper dialog = new DialogHelper(this.activity);
            dialog.setMessage("确定要取消这个订单吗？");
            // ConfirmCancelAction checks the pay status again when it is confirmed.
            dialog.setPositiveButton("是的", new ConfirmCancelAction(this));
            dialog.setNegativeButton("继续住", new KeepOrderAction(this, dialog));
            dialog.show();
        } else {
            // No confirmation is asked before deleting.
            new DeleteOrderTask(this.activity, "正在删除订单...", this.activity.order, new DeleteOrderCallback(this.activity)).execute(new Void[0]);

            FlurryAgent.logEvent("215");
        }
    }

}
