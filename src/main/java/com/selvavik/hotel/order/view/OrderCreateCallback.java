/*
 * Handles the reply to order creation. A type 1 result means success. On success it logs
 * analytics, sets the offline and niupai flags, sends the exit broadcast and passes the arrival
 * date to OrderMsgManager. It then copies the result's title and link into the order, retitles the
 * bar and, 100 ms later, starts the success chain in ShowOverlayRunnable. Any other type shows a
 * toast, and a null result goes to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.common.util.DensityUtils;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.data.OrderHotelTable;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.ShareDetail;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.push.OrderMsgManager;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderCreateCallback implements ResultCallback {
    final OrderConfirmActivity activity;

    OrderCreateCallback(OrderConfirmActivity orderConfirmActivity) {
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    @SuppressWarnings("deprecation")
	public final void onResult(Object result, Exception e) {
        if (result != null) {
            ShareDetail orderResult = (ShareDetail) result;
            if (orderResult.getType() == 1) {
                HotelApp.getInstance().analytics.log("111");
                HotelApp.getInstance().analytics.flush();
                DataConfig.offlineMode = true;
                activity.niupaiEnabled = true;
                HotelActivity.sendExitBroadcast(activity);
                OrderMsgManager.addOrderMsg(activity.order.getArrDate());
                activity.order.setProductName(orderResult.getTitle());
                activity.order.setChannel(orderResult.getLink());
                activity.titleBar.showTitle().setTitle("预订成功");
                activity.titleBar.setLeftListener(new OrderSuccessClickListener(this));
                // ShowOverlayRunnable keeps this callback and orderResult. Each later step reaches
                // the activity and the result through that chain.
                DensityUtils.runDelayed(new ShowOverlayRunnable(this, orderResult), 100L);
                Context context = activity;
                Hotel hotel = activity.hotel;
                // The content provider insert runs only when the activity has a hotel. It writes
                // two hotel fields into the OrderHotelTable columns.
                if (hotel != null) {
                    Uri uri = Uri.parse("content://com.selvavik.hotel.cx.provider/orderHotel");
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put(OrderHotelTable.hotelIdColumn, hotel.getCode());
                    contentvalues.put(OrderHotelTable.hotelNameColumn, hotel.getPhone());
                    context.getContentResolver().insert(uri, contentvalues);
                }
                // Stores the rate code, room name and room code under keys suffixed with the hotel
                // short code, so each hotel has its own entries. For example, short code AB gives
                // the key userrank_keyAB.
                SettingsStore.putStringSetting(activity, "userrank_key" + activity.hotel.getShortCode(), activity.order.getRateCode());
                SettingsStore.putStringSetting(activity, "userrank_des" + activity.hotel.getShortCode(), activity.order.getRoomName());
                SettingsStore.putStringSetting(activity, "userrank_rebeat" + activity.hotel.getShortCode(), activity.order.getRoomCode());
            } else if (!TextUtils.isEmpty(orderResult.getId())) {
                ToastUtil.makeToast(activity, orderResult.getId()).show();
            } else {
                ToastUtil.makeToast(activity, "创建订单失败~").show();
            }
        } else {
            ExceptionHandler.getErrorMessage(activity, e);
        }
    }
}
