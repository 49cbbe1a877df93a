/*
 * Fills the UserCashBox screen from a loaded SearchResult. A page value of 1 marks a good load:
 * the summary is shown, and the items go to cashAdapter. With no items, the list is hidden behind
 * an empty-state message instead. Any other page value is a server failure, which shows the
 * result's title, or loading_fail when the title is empty, with a retry button. A null result
 * shows ExceptionHandler's message with retry.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.SearchResult;

final class UserCashBoxDataCallback implements com.selvavik.hotel.task.ResultCallback {
    final UserCashBox box;

    UserCashBoxDataCallback(UserCashBox userCashBox) {
        box = userCashBox;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        if (result != null) {
            SearchResult sr = (SearchResult) result;
            if (sr != null) {
                // Page 1 works as the success marker; no other page number is treated as data
                // here.
                if (sr.getPage() == 1) {
                    box.showSummary(sr);
                    if (sr.getItems() != null && sr.getItems().size() > 0) {
                        box.netContainer.hideError();
                        box.detailList.setVisibility(View.VISIBLE);
                        box.cashAdapter.setItems(sr.getItems());
                        box.cashAdapter.notifyDataSetChanged();
                    } else {
                        box.detailList.setVisibility(View.GONE);
                        // The empty-state message gets no click listener, so unlike the failure
                        // cases it offers no retry.
                        box.netContainer.showError("还没有人使用你的特权码,快去散播你的特权码吧~", null);
                    }
                } else {
                    String errorMessage;
                    if (!TextUtils.isEmpty(sr.getTitle())) {
                        errorMessage = sr.getTitle();
                    } else {
                        errorMessage = box.getString(R.string.loading_fail);
                    }
                    box.detailList.setVisibility(View.GONE);
                    box.netContainer.showError(errorMessage, new UserCashBoxRetryClick(box));
                }
                return;
            }
        }
        String errorMessage2 = ExceptionHandler.getErrorMessage(box, error);
        box.detailList.setVisibility(View.GONE);
        box.netContainer.showError(errorMessage2, new UserCashBoxRetryClick(box));
    }

    @Override
    public final void onStart() {
    }

}
