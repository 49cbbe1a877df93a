/*
 * Handles the result of the cancel task started by ConfirmCancelAction. Code 1 marks the order as
 * cancelled in both the views and the order object. Any other code offers a call dialog when the
 * response data holds a phone number, and otherwise shows the server message or a fixed error
 * toast. A null result is passed with the exception to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.ExtraInfo;
import com.selvavik.hotel.push.OrderMsgManager;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.DialogHelper;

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
        // The cast runs before the null check, and a null object casts to null and takes the else
        // branch.
        ApiResponse result = (ApiResponse) object;

        if (result != null) {
            if (result.getCode() == 1) {
                ToastUtil.makeToast(this.activity, R.string.cancel_order_success).show();
                this.activity.statusText.setText("已取消订单");
                this.activity.deleteButton.setText("删除订单");
                // Pay status 1 makes CancelOrderClickListener delete rather than cancel on the
                // next tap, and the button text is changed to match.
                this.activity.order.setPayStatus((short) 1);
                this.activity.order.setCurrency("已取消");
                // The stored order message is removed, keyed by the order's arrival date.
                OrderMsgManager.removeOrderMsg(this.activity.order.getArrDate());
            } else {
                ExtraInfo phone = (ExtraInfo) result.getData();

                // The hotel only accepts cancellation by phone
                if (phone != null && !TextUtils.isEmpty(phone.getValue())) {
                    DialogHelper dialog = new DialogHelper(this.activity);
                    dialog.setCancelable(true);
                    dialog.setMessage("取消订单请致电" + phone.getValue());
                    dialog.setPositiveButton("拨打电话", new CallPhoneAction(this, phone, dialog));
                    dialog.setNegativeButton("暂不取消", new DismissDialogAction2(this, dialog));
                    dialog.show();
                } else if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil.makeToast(this.activity, result.getMessage()).show();
                } else {
                    ToastUtil.makeToast(this.activity, "出现错误，请稍后重试").show();
                }
            }
        } else {
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
