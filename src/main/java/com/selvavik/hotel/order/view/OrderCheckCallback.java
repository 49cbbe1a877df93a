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
        // A null result means the request failed, and the exception decides the message.
        if (result != null) {
            response = (ApiResponse) result;
            PriceItem data = null;
            data = (PriceItem) response.getData();
            // Name, extra and value are copied into the order before the confirm screen opens, so
            // it receives the checked values. Code 1 with null data falls through to the toast.
            if (response.getCode() == 1 && data != null) {
                detail.order.setName(data.getName());
                detail.order.setExtra(data.getExtra());
                detail.order.setValue(data.getValue());
                OrderConfirmActivity.startOrder(detail, detail.order, detail.orderHotel);
                return;
            }
            // Code 3 shows its own message through showMessage with the "s" tag, and no toast
            // appears.
            if (response.getCode() == 3) {
                detail.showMessage(null,"s", "该房型已住满，为您获取最新房态中，请稍后…");
                return;
            }
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtil.makeText(detail,
                	response.getMessage()).show();
            } else {
            	// Fallback used when the server sends no message.
            	ToastUtil.makeText(detail, "验证订单失败").show();
            }
        } else {
        	ExceptionHandler.getErrorMessage(detail, exception);
        }
	}

}
