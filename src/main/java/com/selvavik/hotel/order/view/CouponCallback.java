/*
 * Handles the server reply to a privilege-code submission. Code 1 marks the code as bound and
 * offers a dialog that opens the user info screen. Any other reply counts as a failure and shows
 * the server message or a fallback toast. Once enough failures build up, it also suggests looking
 * at other codes. A null result goes to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.ToastUtil;

final class CouponCallback implements ResultCallback {
    final OrderConfirmActivity activity;

    CouponCallback(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result, Exception e) {
        if (result != null) {
            ApiResponse spreadReponse = (ApiResponse) result;
            // Success returns early, so only failed replies raise rateCount.
            if (spreadReponse.getCode() == 1) {
                activity.spreadCodeBound = true;
                DialogHelper couponDialog = new DialogHelper(activity, (byte) 0);
                couponDialog.setMessage(spreadReponse.getMessage());
                couponDialog.setPositiveButton("去看看我的小金库", new CouponViewDialogListener(this, couponDialog));
                couponDialog.show();
                return;
            }
            activity.rateCount++;
            // The count lives on the activity, not on this callback. If it starts at 0, the prompt
            // first appears on the fourth failure and again on each failure after that, always
            // together with the toast below.
            if (activity.rateCount > 3) {
                DialogHelper couponDialog = new DialogHelper(activity, (byte) 0);
                couponDialog.setTitle("温馨提示");
                couponDialog.setMessage("你好像还没有特权码？去看看别人的特权码吧！");
                couponDialog.setPositiveButton("去看看", new CouponCloseListener(this, couponDialog));
                couponDialog.setNegativeButton("不看了", new DismissDialogListener(this, couponDialog));
                couponDialog.show();
            }
            // The server message is preferred, and the fixed retry text is shown only when the
            // message is empty.
            if (!TextUtils.isEmpty(spreadReponse.getMessage())) {
                ToastUtil.makeToast(activity, spreadReponse.getMessage()).show();
            } else {
                ToastUtil.makeToast(activity, "设置失败，请重试~").show();
            }
        } else {
            ExceptionHandler.getErrorMessage(activity, e);
        }
    }
}
