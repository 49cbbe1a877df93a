/*
 * Starts a manual update check from the user center, with a progress dialog.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.ApiResult;
import com.selvavik.hotel.task.CheckVersionTask;
import com.selvavik.hotel.widget.CustomProgressDialog;

final class UserCenterUpdateClick implements View.OnClickListener {
    final UserCenter center;

    UserCenterUpdateClick(UserCenter userCenter) {
        center = userCenter;
    }

    @Override
    public final void onClick(View v) {
        HotelApp.getInstance().analytics.log("124");
        CustomProgressDialog dialog = new CustomProgressDialog(center, R.string.check_updating, null);
        // The ApiResult is marked not successful but already loaded before CheckVersionTask
        // receives it; how the task reads those flags is up to the task.
        ApiResult result = new ApiResult();
        result.setSuccess(false);
        result.markLoaded();
        CheckVersionTask task = new CheckVersionTask(center, result);
        // Task and dialog are linked both ways, and the dialog is shown before execute, so it is
        // visible for the whole check.
        task.setProgressDialog(dialog);
        dialog.setTask(task);
        dialog.show();
        task.execute(new Void[0]);
    }

}
