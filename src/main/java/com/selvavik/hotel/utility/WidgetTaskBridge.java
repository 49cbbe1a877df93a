/*
 * Dialog confirm listener whose only action on confirm is to dismiss the dialog held by the given
 * DialogHelper.
 */
package com.selvavik.hotel.utility;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

/**
 * 
 * 确认按钮点击后关闭对话框。
 *
 */
final class WidgetTaskBridge extends ConfirmClickListener
{
    final DialogHelper dialogHelper;

    WidgetTaskBridge(DialogHelper dialogHelper)
    {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final void onConfirm()
    {
        dialogHelper.dismiss();
    }
}
