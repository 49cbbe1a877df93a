/*
 * Handles accepting the shortcut prompt from ExitHandler. It closes the dialog and broadcasts a
 * launcher install-shortcut intent carrying the app name, its logo and a launch intent, then runs
 * ClearCacheTask. A failure while building or sending the broadcast is logged and does not stop
 * the exit.
 */
package com.selvavik.hotel.task;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class ShortcutConfirmListener extends ConfirmClickListener {
    private final ExitHandler exitHandler;
    private final DialogHelper dialog;

    ShortcutConfirmListener(ExitHandler exitHandler, DialogHelper dialog) {
        this.exitHandler = exitHandler;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        try {
            Intent intent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");

            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    exitHandler.activity.getString(R.string.app_name));
            // Asks the launcher not to add a second shortcut when one with this name already
            // exists.
            intent.putExtra("duplicate", false);

            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Targets the activity named by the package plus ".Main"; for package x.y that is
            // x.y.Main.
            shortcutIntent.setComponent(new ComponentName(exitHandler.activity
                    .getPackageName(), exitHandler.activity
                    .getPackageName() + ".Main"));

            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(exitHandler.activity, R.drawable.logo);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

            exitHandler.activity.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("ExitHandler", "Exception: ", e);
        }
        // Outside the try, so the exit proceeds whether or not the broadcast succeeded.
        new ClearCacheTask(exitHandler).execute();
    }
}
