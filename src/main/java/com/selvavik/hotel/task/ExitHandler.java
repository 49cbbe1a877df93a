/*
 * Handles leaving the app from a HotelActivity. exit() logs, starts the exit poll alarm, then
 * either shows a one-time prompt offering a home-screen shortcut or runs ClearCacheTask at once.
 * Both prompt buttons run ClearCacheTask themselves, so every path reaches the same cleanup.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.push.ExitPollAlarm;
import com.selvavik.hotel.widget.DialogHelper;

public final class ExitHandler {
    HotelActivity activity;
    AsyncLogger analytics;

    public ExitHandler(HotelActivity activity) {
        this.activity = activity;
        this.analytics = HotelApp.getInstance().analytics;
    }

    public final void exit() {
        AsyncLogger.log("18");
        ExitPollAlarm.startExitPoll();
        SharedPreferences sp = activity.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Defaults to true, so the prompt appears on the first exit. It is set to false right
        // after the dialog is shown, so later exits skip it.
        boolean showed = sp.getBoolean("showCreateShortcut", true);
        if (showed) {
            DialogHelper dialog = new DialogHelper(activity);
            dialog.setTitle("建立桌面图标");
            dialog.setMessage("为方便快速打开本应用，是否愿意建立桌面图标?");
            dialog.setPositiveButton("确定", new ShortcutConfirmListener(
                    this, dialog));
            dialog.setNegativeButton("取消", new ShortcutCancelListener(
                    this, dialog));
            dialog.show();
            sp.edit().putBoolean("showCreateShortcut", false).commit();
        } else {
            new ClearCacheTask(this).execute();
        }
    }
}
