/*
 * Handles the result of an order check. Code 1 with price data copies the guarantee type, total
 * price and room price into the order form and opens OrderConfirmActivity. Code 3 reloads rooms
 * with a fixed message. Any other code shows the server message or a fallback, and a null result
 * goes to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.PriceItem;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderCheckCallback implements ResultCallback {

	final HotelDetail detail;
	
    OrderCheckCallback(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onStart() {

	}

	@Override
	public final void onResult(Object result, Exception exception) {
		ApiResponse response;
        response = null;
        if (result != null) {
            response = (ApiResponse) result;
            PriceItem data = null;
            data = (PriceItem) response.getData();
            // Code 1 without data does not count as success and ends in a toast.
            if (response.getCode() == 1 && data != null) {
                detail.orderForm.setGuaranteeType(data.getName());
                detail.orderForm.setTotalPrice(data.getExtra());
                detail.orderForm.setRmPrice(data.getValue());
                // The order form must be filled before this call, since the confirmation screen
                // receives it.
                OrderConfirmActivity.startOrder(detail, detail.orderForm, detail.hotel);
                return;
            }
            // Code 3 shows its own message through loadRooms with the "s" tag, and no toast
            // appears.
            if (response.getCode() == 3) {
                detail.loadRooms(null,"s", "该房型已住满，为您获取最新房态中，请稍后…");
                return;
            }
            // The server message is preferred, and the fixed fallback is shown only when it is
            // empty.
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtil.makeToast(detail,
                	response.getMessage()).show();
            } else {
            	ToastUtil.makeToast(detail, "验证订单失败").show();
            }
        } else {
        	ExceptionHandler.getErrorMessage(detail, exception);
        }
	}

}
