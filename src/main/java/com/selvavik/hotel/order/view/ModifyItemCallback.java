/*
 * Result handler for the field-edit request of ModifyItemActivity. A response with code 1 or 15
 * shows the server message, or a default one, returns the edited text as the content extra with
 * RESULT_OK, and exits. Other codes only show a message. A null result is handed to
 * ExceptionHandler.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class ModifyItemCallback implements ResultCallback
{

    @Override
    public final void onResult(Object obj, Exception error)
    {
        ApiResponse result = (ApiResponse) obj;

        if (result != null)
        {
            // Codes 1 and 15 are both treated as success.
            if(result.getCode() == 1 || result.getCode() == 15) {
                if(TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil.makeToast(activity, "修改成功~").show();
                } else {
                    ToastUtil.makeToast(activity, result.getMessage()).show();
                }
                Intent intent = new Intent();
                // The returned content is read from inputField at the moment the response arrives.
                intent.putExtra("content", activity.inputField.getText().toString());;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.exit();
            } else if (!TextUtils.isEmpty(result.getMessage()))
            {
                // Without a server message, the fallback below builds its text from the label
                // fieldLabels maps for the current mode.
                ToastUtil.makeToast(activity, result.getMessage()).show();
            }
            else
                ToastUtil.makeToast(activity,
                                    "修改" + ModifyItemActivity.fieldLabels.get(activity.mode) + "失败~").show();
        }
        else
        {
            // The return value of getErrorMessage is not used here.
            ExceptionHandler.getErrorMessage(activity, error);
        }
    }


    @Override
    public final void onStart()
    {

    }


    ModifyItemCallback(ModifyItemActivity modifyItemActivity)
    {
        this.activity = modifyItemActivity;
    }

    final ModifyItemActivity activity;

}
