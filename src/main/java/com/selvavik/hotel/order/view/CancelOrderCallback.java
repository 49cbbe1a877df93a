package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.Result;
import com.selvavik.hotel.model.ServicePhone;
import com.selvavik.hotel.push.OrderReminder;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.AppToast;
import com.selvavik.hotel.widget.CustomDialog;

/**
 * Handles the server reply to a cancel request. A reply code of 1 means the order was cancelled.
 */
final class CancelOrderCallback implements ResultCallback {
    final OrderDetailActivity activity;

    CancelOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object object, Exception e) {
        Result result = (Result) object;

        if (result != null) {
            if (result.getCode() == 1) {
                AppToast.makeText(this.activity, R.string.cancel_order_success).show();
                // Relabel the screen and set the order to state 1. A later tap on the same button
                // then takes the delete path, which matches the new button label.
                this.activity.statusText.setText("已取消订单");
                this.activity.deleteButton.setText("删除订单");
                this.activity.order.setState((short) 1);
                this.activity.order.setStateText("已取消");
                // A cancelled order should no longer raise a reminder.
                OrderReminder.cancel(this.activity.order.getOrderId());
            } else {
                // When cancellation is refused, the reply data is read as a service phone.
                ServicePhone phone = (ServicePhone) result.getData();

                // The hotel only accepts cancellation by phone
                if (phone != null && !TextUtils.isEmpty(phone.getNumber())) {
                    CustomDialog dialog = new CustomDialog(this.activity);
                    dialog.setCancelable(true);
                    dialog.setMessage("取消订单请致电" + phone.getNumber());
                    dialog.setPositiveButton("拨打电话", new CallPhoneAction(this, phone, dialog));
                    dialog.setNegativeButton("暂不取消", new DismissDialogAction2(this, dialog));
                    dialog.show();
                } else if (!TextUtils.isEmpty(result.getMessage())) {
                    AppToast.makeText(this.activity, result.getMessage()).show();
                } else {
                    AppToast.makeText(this.activity, "出现错误，请稍后重试").show();
                }
            }
        } else {
            // A null reply means the request failed, so the exception is reported instead.
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
