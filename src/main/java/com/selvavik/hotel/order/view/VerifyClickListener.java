/*
 * Confirm button of the rate popup. It sends the chosen rate for verification on a clone of the
 * order. The activity's order only changes once VerifyOrderCallback accepts the reply.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.model.Amenity;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.task.SubmitOrderTask;

final class VerifyClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    VerifyClickListener(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.rateAdapter != null) {
            Amenity selectRate = activity.rateAdapter.getCurrentItem();
            if (selectRate != null) {
                try {
                    // The rate goes onto the clone, not the shared order. If clone throws, no task
                    // starts.
                    BookingRequest newOrder = (BookingRequest) activity.order.clone();
                    newOrder.setRateCode(selectRate.getCode());
                    newOrder.setRoomName(selectRate.getName());
                    new SubmitOrderTask(activity, "正在验证订单", newOrder, new VerifyOrderCallback(activity)).execute(new Void[0]);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
        // The popup is dismissed in every case, including when there is no adapter or no
        // selection.
        activity.ratePopup.dismiss();
    }
}
