package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Handles the server reply to a delete request. A reply code of 1 means deleted.
 */
final class DeleteOrderCallback implements ResultCallback {
    final OrderDetailActivity activity;

    DeleteOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object object, Exception e) {
        if (object != null) {
            ApiResponse result = (ApiResponse) object;

            if (result.getCode() == 1) {
                ToastUtil.makeToast(this.activity, "删除订单成功").show();
                this.activity.statusText.setText("已删除订单");
                // Hide the action buttons so the deleted order cannot be acted on again.
                this.activity.dealButtonView.setVisibility(View.GONE);
                // Set before leaving the screen, so the flag is already in place when exit or
                // the finish broadcast runs.
                this.activity.deleteOrder = true;

                // Mode 0 closes the screen and mode 1 closes the order flow. Any other mode stays
                // on this screen.
                if (this.activity.mode == 0) {
                    this.activity.exit();
                } else if (this.activity.mode == 1) {
                    this.activity.sendOrderFinishBroadcast();
                }
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.makeToast(this.activity, result.getMessage()).show();
            } else {
                ToastUtil.makeToast(this.activity, "出现错误，请稍后重试").show();
            }
        } else {
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
