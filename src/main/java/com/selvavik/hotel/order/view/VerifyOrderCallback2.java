/*
 * Handles the order check that LoadCouponClickListener starts for logged-in users. On code 1 with
 * a PriceItem in the data, it copies the item into the order and opens OrderConfirmActivity with
 * the order and hotel. Otherwise it shows the server message or a fixed failure toast. A null
 * result goes to ExceptionHandler with the exception.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.PriceItem;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class VerifyOrderCallback2 implements ResultCallback {
    final OrderFormInputActivity activity;

    VerifyOrderCallback2(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object object, Exception e) {
        if (object != null) {
            ApiResponse result = (ApiResponse) object;
            // The data is cast before the code is checked, so a failed response must carry either
            // a PriceItem or null.
            PriceItem priceItem = (PriceItem) result.getData();

            if (result.getCode() != 1 || priceItem == null) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil.makeToast(this.activity, result.getMessage()).show();
                } else {
                    ToastUtil.makeToast(this.activity, "验证订单失败").show();
                }
            } else {
                // The item's name becomes the guarantee type, extra becomes the total price, and
                // value becomes rmPrice, the list price that ApplyCouponClickListener parses.
                this.activity.order.setGuaranteeType(priceItem.getName());
                this.activity.order.setTotalPrice(priceItem.getExtra());
                this.activity.order.setRmPrice(priceItem.getValue());

                OrderConfirmActivity.startOrder(this.activity, this.activity.order, this.activity.hotel);
            }
        } else {
            ExceptionHandler.getErrorMessage(this.activity, e);
        }
    }
}
