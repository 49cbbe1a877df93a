/*
 * Handles a single-order query for the detail screen. Status 1 replaces the activity's order with
 * the result and binds the views again. Any other status shows the result's getOrderNo() text as a
 * toast, or a fixed failure toast when that text is empty. A null result goes to ExceptionHandler
 * with the exception.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class QueryOrderCallback implements ResultCallback {
    final OrderDetailActivity activity;

    QueryOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object object, Exception e) {
        if (object != null) {
            BookingRequest order = (BookingRequest) object;

            if (order == null || order.getStatus() != 1) {
                if (!TextUtils.isEmpty(order.getOrderNo())) {
                    ToastUtil.makeToast(this.activity, order.getOrderNo()).show();
                } else {
                    ToastUtil.makeToast(this.activity, "查询失败").show();
                }
            } else {
                this.activity.order = order;
                this.activity.bindViews();
            }
        } else {
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
