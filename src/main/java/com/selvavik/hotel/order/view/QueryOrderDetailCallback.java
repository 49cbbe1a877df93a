package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.AppToast;

/**
 * Handles the detail query started from the list. A reply code of 1 opens the order.
 */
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
            Order resOrder = (Order) object;

            if (resOrder == null || resOrder.getCode() != 1) {
                if (!TextUtils.isEmpty(resOrder.getMessage())) {
                    AppToast.makeText(this.activity, resOrder.getMessage()).show();
                } else {
                    AppToast.makeText(this.activity, "查询失败").show();
                }
            } else {
                // Opens the detail screen for a result, with the order returned by the query.
                OrderDetailActivity.startForResult(this.activity, resOrder);
            }
        } else {
            // A null reply means the query failed, so the exception is reported.
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
