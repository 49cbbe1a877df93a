/*
 * Applies a promotion lookup result to PromotionActivity. A status-1 HotelInfo is stored as
 * activity.promotion and rendered by loadPromotionPage. Another status shows a toast with the
 * result's name text, or a generic query-failed message when that text is empty. A null result
 * hides the web view and shows the network error view wired to PromotionRetryListener.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class PromotionResponseCallback implements ResultCallback {
    final PromotionActivity activity;

    PromotionResponseCallback(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResult(Object res, Exception ex) {
        HotelInfo result = (HotelInfo) res;
        if (result != null) {
            if (result.getStatus() == 1) {
                // Stored before loadPromotionPage so the page and later handlers such as
                // PromotionShareClickListener and PromotionWebViewClient read the new promotion.
                activity.promotion = result;
                activity.loadPromotionPage();
            } else {
                // On a failed status the name field carries the message shown to the user.
                if (!TextUtils.isEmpty(result.getName())) {
                    ToastUtil.makeToast(activity, result.getName()).show();
                } else {
                    ToastUtil.makeToast(activity, "查询失败,请重试").show();
                }
            }
        } else {
            String msg = ExceptionHandler.getErrorMessage(activity, ex, false);
            activity.webView.setVisibility(View.GONE);
            activity.netContainer.showError(msg, new PromotionRetryListener(activity));
        }
    }
}
