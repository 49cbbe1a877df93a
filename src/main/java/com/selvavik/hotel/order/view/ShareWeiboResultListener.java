/*
 * Receives the SearchFilter loaded by the LoadConfigTask that ShareWeiboSubmitClick starts, and
 * decides how to share. If the options list holds the value "sina", it starts a ShareWeiboTask
 * with the typed text and capture path and attaches it to the shared progress dialog. Otherwise it
 * dismisses the dialog and opens WebViewActivity on a bind page with request code 1.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.service.HotelApiImpl;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.FilterOption;
import com.selvavik.hotel.model.SearchFilter;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.task.ShareWeiboTask;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.widget.ToastUtil;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

final class ShareWeiboResultListener implements ResultCallback {
    final ShareWeiboActivity activity;

    ShareWeiboResultListener(ShareWeiboActivity shareWeiboActivity) {
        activity = shareWeiboActivity;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        // A cancelled load ends here, before any dialog change, toast or new task.
        if (activity.shareTask.isCancelled()) {
            return;
        }
        if (result != null) {
            SearchFilter filter = (SearchFilter) result;
            // When the filter reports the account as missing, sharing is abandoned with a
            // try-later toast instead of offering to bind.
            if (filter.isAccountMissing()) {
                activity.progressDialog.dismiss();
                ToastUtil.makeToast(activity, "暂时无法分享,请稍候重试").show();
                return;
            }
            ArrayList<FilterOption> options = filter.getOptions();
            if (options != null && options.size() > 0) {
                Iterator<FilterOption> it = options.iterator();
                while (it.hasNext()) {
                    if ("sina".equals(it.next().getValue())) {
                        // Cancellation is checked again just before the share task starts. Either
                        // way the loop stops at the first "sina" option.
                        if (!activity.shareTask.isCancelled()) {
                            activity.renrenShareTask = new ShareWeiboTask(activity, activity.textInput.getText().toString(), activity.capturePath);
                            activity.progressDialog.setTask(activity.renrenShareTask);
                            activity.renrenShareTask.execute(new Void[0]);
                            return;
                        }
                        return;
                    }
                }
            }
            activity.progressDialog.dismiss();

            // No bound sina account yet: open the binding page
            ShareWeiboActivity shareWeiboActivity = this.activity;
            // The bind URL carries the user id, the URL-encoded device id and the platform. If
            // encoding throws, "&imei=" has already been appended, so the parameter is left empty.
            StringBuilder urlBuilder = new StringBuilder(HotelApiImpl.buildUrl("/hotel/Share?method=bind&type=sina"));
            urlBuilder.append("&uid=").append(DataConfig.userId);
            try {
                urlBuilder.append("&imei=").append(EncodingUtils.encodeUrlParam(DataConfig.deviceId));
            } catch (UnsupportedEncodingException encodingError) {
            }
            urlBuilder.append("&platform=Android");
            WebViewActivity.openForResult(shareWeiboActivity, urlBuilder.toString(), 1);
            return;
        }
        // A null result means the load failed, so the dialog is closed and the error goes to
        // ExceptionHandler.
        activity.progressDialog.dismiss();
        ExceptionHandler.getErrorMessage(activity, error);
    }

    @Override
    public final void onStart() {
    }

}
