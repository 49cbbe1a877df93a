/*
 * Handles the PriceDetail reply on the invite screen. A reply whose count is 1 and whose date is
 * set opens a web view screen with that date value and the pickmoney view title. Otherwise the
 * reply's name is shown as a toast, or the loading-failed text when the name is empty. A null
 * result goes to the exception handler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.PriceDetail;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class PickMoneyCallback implements ResultCallback {
    PickMoneyCallback(MyInviteActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result, Exception error) {
      if (result != null) {
        PriceDetail priceDetail = (PriceDetail)result;
        if (priceDetail.getCount() == 1 && priceDetail.getDate() != null) {
          WebViewActivity.openWithTitle(activity, priceDetail.getDate(),
              activity.getString(R.string.pickmoney_view_title));
        } else {
          if (!TextUtils.isEmpty(priceDetail.getName())) {
            ToastUtil.makeToast(activity, priceDetail.getName()).show();
          } else {
            ToastUtil.makeToast(activity, R.string.loading_fail).show();
          }
        }
      } else {
        ExceptionHandler.getErrorMessage(activity, error);
      }
    }
    final MyInviteActivity activity;
  }
