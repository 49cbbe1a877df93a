/*
 * Handles declining the shortcut prompt from ExitHandler. It closes the dialog, then runs
 * ClearCacheTask so the exit continues as if no prompt had appeared.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class ShortcutCancelListener extends ConfirmClickListener {
    private final ExitHandler exitHandler;
    private final DialogHelper dialog;

    ShortcutCancelListener(ExitHandler exitHandler, DialogHelper dialog) {
        this.exitHandler = exitHandler;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        new ClearCacheTask(exitHandler).execute();
    }
}
