/*
 * Fetches the version-update record in the background and decides in onPostExecute whether to show
 * the update dialog. The ApiResult passed in is read for isSuccess and getCode, and receives the
 * new thumbnail text through setMessage. A caller-supplied progress dialog is dismissed first if
 * it is showing.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResult;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 检查新版本。A successful ApiResult marks the automatic check at start-up: it stays silent when
 * there is nothing new, and skips a version the user put off with "later" unless the update is
 * required. The manual check reports every outcome.
 */
public final class CheckVersionTask extends AsyncTaskBase {

    Context context;
    ApiResult result;
    CustomProgressDialog dialog;
    Exception error;

    public CheckVersionTask(Context context, ApiResult result) {
        this.context = context;
        this.result = result;
    }

    public final void setProgressDialog(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            // Sends 0 for the automatic check and 1 for the manual one. Any exception is kept in
            // error and the result becomes null.
            return DataConfig.hotelService.getVersionUpdate((short) (result.isSuccess() ? 0 : 1));
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        boolean auto = result.isSuccess();
        Promotion update = (Promotion) o;
        // A null result, for example after an exception, or a status other than 1, stops here.
        // Only the manual check reports it, through ExceptionHandler.getErrorMessage.
        if (update == null || update.getStatus() != 1) {
            if (!auto) {
                ExceptionHandler.getErrorMessage(context, error);
            }
            return;
        }
        // An index other than 1 means no update. The manual check shows the record's summary, or
        // "已是最新版本" when the summary is empty.
        if (update.getIndex() != 1) {
            if (!auto) {
                ToastUtil.makeToast(context, TextUtils.isEmpty(update.getSummary()) ? "已是最新版本"
                        : update.getSummary()).show();
            }
            return;
        }
        result.setMessage(update.getThumbnail());
        // Reads the "vertionCheckTime" preference, defaulting to an empty string, to compare
        // against the put-off marker.
        String putOff = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("vertionCheckTime", "");
        if (auto && update.getCount() != 1
                && TextUtils.equals(putOff, update.getThumbnail() + (result.getCode() + 1))) {
            return;
        }
        HotelActions.showUpdateDialog(context, update, result);
    }
}
