/*
 * Applies the result of one order-list page load to OrderListActivity. A status-1 OrderGroup
 * advances the paging cursor activity.sinceId and sets hasMore and the footer. Its orders are then
 * appended to activity.orders and pushed into a lazily created OrderListAdapter. Any other status,
 * or a null result with an exception, shows a toast or a full error view. The error view uses
 * OrderListRetryListener and appears only while nothing is listed yet. The fields hasMore,
 * sinceId, adapter and orders are shared with OrderListMoreClickListener and the activity's
 * loadOrders.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.OrderGroup;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.OrderListAdapter;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderListCallback implements ResultCallback {
    final OrderListActivity activity;

    OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object res, Exception ex) {
        if (res != null) {
            OrderGroup result = (OrderGroup) res;
            if (result.getStatus() == 1) {
                // Paging stops when the returned cursor is empty, is "0", or equals the cursor
                // already held. For example, sinceId "120" with remark "120" means the server gave
                // no newer position. Removing the footer hides the more button, and hasMore false
                // makes OrderListMoreClickListener toast instead of loading.
                if (TextUtils.isEmpty(result.getRemark())
                        || activity.sinceId.equals(result.getRemark())
                        || "0".equals(result.getRemark())) {
                    activity.hasMore = false;
                    activity.listView.removeFooterView(activity.footerView);
                } else {
                    activity.refreshFooter();
                }
                // The cursor is stored only after the comparison above, so that check always
                // compares against the previous page's cursor.
                activity.sinceId = result.getRemark();
                if (result.getOrders() != null && result.getOrders().size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // Pages accumulate: each new batch is appended to the orders already held
                    // rather than replacing them.
                    activity.orders.getOrders().addAll(result.getOrders());
                    // The adapter is built and attached on the first non-empty page. Later pages
                    // only refresh it through setOrders and notifyDataSetChanged.
                    if (activity.adapter == null) {
                        activity.adapter = new OrderListAdapter(activity);
                        activity.listView.setAdapter(activity.adapter);
                    }
                    activity.adapter.setOrders(activity.orders.getOrders());
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // An empty page after earlier rows only shows a no-more-orders toast. An empty
                    // first page swaps the list for the empty view.
                    if (activity.orders.getOrders() != null
                            && activity.orders.getOrders().size() > 0) {
                        ToastUtil.makeToast(activity, "您没有更多订单了").show();
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }
            } else {
                String msg = "";
                // The result's code text is used as the message when present. Otherwise the
                // loading_fail string is used.
                if (!TextUtils.isEmpty(result.getCode()))
                    msg = result.getCode();
                else
                    msg = activity.getString(R.string.loading_fail);
                ToastUtil.makeToast(activity, msg).show();
                // The full error view with retry appears only when no rows are shown. With rows
                // already listed, the toast alone is shown and the list stays visible.
                if (activity.adapter == null || activity.adapter.getCount() <= 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.container.showError(msg, new OrderListRetryListener(activity));
                }
            }
        } else {
            // A null result means the load failed. The message comes from ExceptionHandler, and
            // the same rule applies: full error view when empty, toast otherwise.
            String msg = ExceptionHandler.getErrorMessage(activity, ex, false);
            if (activity.adapter == null || activity.adapter.getCount() <= 0) {
                activity.listView.setVisibility(View.GONE);
                activity.container.showError(msg, new OrderListRetryListener(activity));
            } else {
                ToastUtil.makeToast(activity, msg).show();
            }
        }
    }
}
