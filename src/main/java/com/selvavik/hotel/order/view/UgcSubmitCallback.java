/*
 * Result handler for the HotelUGCActivity feedback submission. Code 1 shows the server message and
 * exits. Other codes show the server message or a fixed failure text. A null result passes the
 * error to ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class UgcSubmitCallback implements ResultCallback
{

    UgcSubmitCallback(HotelUGCActivity hotelUgcActivity)
    {
        this.activity = hotelUgcActivity;
    }


    @Override
    public final void onResult(Object obj, Exception error)
    {
        ApiResponse result = (ApiResponse) obj;

        if (result != null)
        {
            if (result.getCode() == 1)
            {
                // On success the message is shown as returned, even if it is empty. Only the
                // failure branch falls back to a fixed text.
                ToastUtil.makeToast(activity, result.getMessage()).show();
                
                activity.exit();
            }
            else if (!TextUtils.isEmpty(result.getMessage()))
            {
                ToastUtil.makeToast(activity, result.getMessage()).show();
            }
            else
                ToastUtil.makeToast(activity, "提交失败~").show();
        }
        else
        {
            // A null result with a null error also ends up here, and the return value of
            // getErrorMessage is not used.
            ExceptionHandler.getErrorMessage(activity, error);
        }
    }


    @Override
    public final void onStart()
    {

    }

    final HotelUGCActivity activity;
}
