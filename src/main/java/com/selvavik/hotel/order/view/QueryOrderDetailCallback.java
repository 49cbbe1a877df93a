/*
 * Handles the query started from an order list row. Status 1 opens OrderDetailActivity for the
 * returned order through startForResult. Any other status shows the result's getOrderNo() text as
 * a toast, or a fixed failure message when that text is empty. A null result is passed with the
 * exception to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class QueryOrderDetailCallback implements ResultCallback {
    final OrderListActivity activity;

    QueryOrderDetailCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object object, Exception e) {
        if (object != null) {
            BookingRequest resOrder = (BookingRequest) object;

            if (resOrder == null || resOrder.getStatus() != 1) {
                if (!TextUtils.isEmpty(resOrder.getOrderNo())) {
                    ToastUtil.makeToast(this.activity, resOrder.getOrderNo()).show();
                } else {
                    ToastUtil.makeToast(this.activity, "查询失败").show();
                }
            } else {
                OrderDetailActivity.startForResult(this.activity, resOrder);
            }
        } else {
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
