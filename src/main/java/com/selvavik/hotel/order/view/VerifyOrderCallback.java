/*
 * Applies the server's check of a rate chosen in the popup. On code 1 with a PriceItem payload, it
 * copies the guarantee type and prices into the activity's order and takes the room name from the
 * adapter's current item. It then rebinds the rate row with ActionClickListener, so tapping the
 * row reopens the popup. Other replies show a toast, and a null result goes to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.PriceItem;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.ToastUtil;

final class VerifyOrderCallback implements ResultCallback {
    final OrderConfirmActivity activity;

    VerifyOrderCallback(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result, Exception e) {
        if (result != null) {
            ApiResponse orderResponse = (ApiResponse) result;
            PriceItem payment = (PriceItem) orderResponse.getData();
            // Both conditions must hold. A code 1 reply without data falls through to the message
            // toast.
            if (orderResponse.getCode() == 1 && payment != null) {
                activity.order.setGuaranteeType(payment.getName());
                activity.order.setTotalPrice(payment.getExtra());
                activity.order.setRmPrice(payment.getValue());
                // The room name is read from the adapter when the reply arrives, not from the
                // clone that was sent.
                activity.order.setRoomName(activity.rateAdapter.getCurrentItem().getName());
                HotelActions.bindRateType(activity.formParent, activity.order, new ActionClickListener(activity));
            } else if (!TextUtils.isEmpty(orderResponse.getMessage())) {
                ToastUtil.makeToast(activity, orderResponse.getMessage()).show();
            } else {
                ToastUtil.makeToast(activity, "验证订单失败").show();
            }
        } else {
            ExceptionHandler.getErrorMessage(activity, e);
        }
    }
}
