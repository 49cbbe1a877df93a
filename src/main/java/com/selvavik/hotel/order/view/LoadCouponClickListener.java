package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.task.OrderSubmitTask;
import com.selvavik.hotel.task.TaskStatus;
import com.selvavik.hotel.task.SubmitOrderTask;

/**
 * Logged-in users get a verified order. Other users are preregistered with the details from the
 * form.
 */
final class LoadCouponClickListener implements View.OnClickListener {
    final OrderFormInputActivity activity;

    LoadCouponClickListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DataConfig.isLoggedIn()) {
            OrderFormInputActivity.saveGuestInfo(this.activity);
            // The guest name and phone are copied before verification, so the order sent carries them.
            new SubmitOrderTask(this.activity, this.activity.getString(R.string.verifyOrderWaiting), this.activity.order, new VerifyOrderCallback2(this.activity)).execute(new Void[0]);
        } else {
            // Avoid starting a second load while one is still running
            if (this.activity.loader == null || this.activity.loader.getStatus() != TaskStatus.RUNNING) {
                // A null brief means nothing is loaded.
                HotelBrief brief = OrderFormInputActivity.collectUserInfo(this.activity);

                if (brief != null) {
                    // With no order, an empty hotel id is sent.
                    String hotelId = this.activity.order == null ? "" : this.activity.order.getHotelId();
                    this.activity.loader = new OrderSubmitTask(this.activity, "正在加载...", brief, hotelId);
                    this.activity.loader.execute(new Void[0]);
                }
            }
        }
    }
}
