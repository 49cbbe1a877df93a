/*
 * Adds or removes a hotel favorite on a background thread behind the progress dialog. Mode 0 calls
 * saveFavorite with the extra value; any other mode calls cancelFavorite. With a listener, the
 * reply and error are handed over and nothing else happens. Without one, the context must be a
 * HotelDetail, and its hotel flag, label text, icon and a toast are updated from the reply.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.widget.ToastUtil;

public final class FavoriteTask extends ProgressTask {

  Exception error;
  String hotelId;
  String token;
  String extra;
  /**
   * 0 means add and every other value means remove, both for the service call and for the text
   * shown afterwards.
   */
  private int mode;
  ResultCallback listener;
  TextView label;
  ImageView icon;

  public FavoriteTask(Context context, String cont, int mode,
                      String hotelId, String token, String extra,
                      TextView label, ImageView icon, ResultCallback listener) {
    super(context, cont);
    this.mode = mode;
    this.hotelId = hotelId;
    this.token = token;
    this.extra = extra;
    this.label = label;
    this.icon = icon;
    this.listener = listener;
  }

  @Override
  protected final void postResult(Object result) {
    if (listener != null) {
      listener.onResult(result, error);
    } else {
      if (context != null) {
        HotelDetail hd = (HotelDetail) context;
        if (result != null) {
          ApiResponse resp = (ApiResponse) result;
          if (resp != null) {
            if (resp.getCode() == 1) {
              // On success the hotel flag, label and icon are switched to match the new favorite
              // state.
              if (mode == 0) {
                hd.getHotel().setFavorite(true);
                this.label.setText("取消收藏");
                this.icon.setImageResource(R.drawable.hotel_fav_cancel_btn);
                ToastUtil
                        .makeToast(context, "收藏成功")
                        .show();
              } else {
                hd.getHotel().setFavorite(false);
                this.label.setText("收 藏");
                this.icon.setImageResource(R.drawable.hotel_fav_btn);
                ToastUtil
                        .makeToast(context, "取消成功")
                        .show();
              }
              return;
            } else {
              // A non-empty server message is shown as is. The fixed failure text for the mode
              // appears only when that message is empty.
              if (!TextUtils.isEmpty(resp.getMessage())) {
                ToastUtil
                        .makeToast(hd, resp.getMessage())
                        .show();
                return;
              }
              ToastUtil
                      .makeToast(hd, mode == 0 ? "收藏酒店失败~" : "取消收藏失败~")
                      .show();
              return;
            }
          }
        }
        // Reached when result is null. error holds the caught exception, or is null if the service
        // returned null without throwing.
        ExceptionHandler.getErrorMessage(hd, error);
      }
    }
  }

  @Override
  protected final Object run(Object... params) {
    ApiResponse response = null;
    try {
      if (mode == 0) {
        response = DataConfig.hotelService.saveFavorite(hotelId,
                token, extra);
      } else {
        response = DataConfig.hotelService.cancelFavorite(hotelId,
                token);
      }
    } catch (Exception e) {
      error = e;
    }
    return response;
  }
}
