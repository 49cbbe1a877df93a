/*
 * Adapts a dialog confirm click to a task: pressing confirm calls onStart on the given
 * ResultCallback, which must not be null.
 */
package com.selvavik.hotel.utility;

import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ConfirmClickListener;

/**
 * 
 * 将小部件的确认按钮点击事件转换成任务回调。
 *
 */
final class JobTaskBridge extends ConfirmClickListener 
{
    final ResultCallback callback;
    /**
     * 创建小部件的确认按钮点击事件。
     */
    JobTaskBridge(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onConfirm()
    {
        callback.onStart();
    }
}
