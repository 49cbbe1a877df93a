/*
 * Click handler that starts a version check. It logs an analytics event and builds a progress
 * dialog plus a CheckVersionTask seeded with an ApiResult set unsuccessful and marked loaded. It
 * then links the dialog and task to each other, shows the dialog and runs the task.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.model.ApiResult;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.task.CheckVersionTask;

final class MoreUpdateClickListener implements View.OnClickListener {
    final MoreView moreView;

    MoreUpdateClickListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public final void onClick(View v) {
        HotelApp.getInstance().analytics.log("124");
        CustomProgressDialog dialog = new CustomProgressDialog(
                this.moreView.activity, R.string.check_updating, null);
        ApiResult result = new ApiResult();
        result.setSuccess(false);
        result.markLoaded();
        CheckVersionTask task = new CheckVersionTask(this.moreView.activity, result);
        // Task and dialog hold references to each other, and the dialog is shown before execute so
        // it is visible while the task runs.
        task.setProgressDialog(dialog);
        dialog.setTask(task);
        dialog.show();
        task.execute(new Void[0]);
    }
}
