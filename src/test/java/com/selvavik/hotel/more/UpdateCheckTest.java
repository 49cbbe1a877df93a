/*
 * Covers the version check. At start-up a newer version is offered in a dialog that cannot be
 * cancelled, and putting it off stores a value so start-up stops offering that version; the
 * drawer's current-version row checks again on demand. Seeding version.txt changes the outcome: a
 * version no newer than the app gives only the up-to-date toast, and a minVersion above the app
 * forces the update with no later button and finishes the map.
 */
package com.selvavik.hotel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;

public class UpdateCheckTest extends MoreTestBase {

    static AlertDialog updateDialog() throws Exception {
        // Waits for any alert, then requires it to be the update prompt with exactly this title
        // and message.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本3.0.0.2：订单列表更流畅，修复若干问题。", shadowOf(dialog).getMessage().toString());
        // The dialog is not cancelable, so back cannot dismiss it and one of the buttons must be
        // pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void newerVersionOfferedAtStartPutOffAndTakenFromTheDrawer() throws Exception {
        HotelActivity map = startMap(null, null);
        // The positive button puts the update off; idle lets its handler write the preference
        // before it is read.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // put off: the start-up check skips this version from now on
        assertEquals("3.0.0.21", map.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("vertionCheckTime", ""));

        // reset clears the recorded dialogs, so updateDialog waits for the drawer's own prompt
        // instead of returning the one just dismissed.
        ShadowAlertDialog.reset();
        map.findViewById(R.id.leftView).performClick();
        row(map.getMoreView(), "当前版本").performClick();
        // The negative button downloads: it starts a VIEW intent on the APK's URL under the server
        // address.
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(DataConfig.serverUrl + "/app/HotelManager_3.0.0.2.apk", download.getDataString());
    }

    @Test
    public void currentVersionFromTheDrawer() throws Exception {
        seed("version.txt", "version=3.0.0.1\n");
        HotelActivity map = startMap(null, null);
        map.findViewById(R.id.leftView).performClick();
        row(map.getMoreView(), "当前版本").performClick();
        waitUntil(() -> "已是最新版本".equals(toast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forcedUpdateHasNoLaterAndExits() throws Exception {
        seed("version.txt", "minVersion=3.0.0.2\n");
        HotelActivity map = startMap(null, null);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本已停止服务，请升级后使用。", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(map).getNextStartedActivity().getAction());
        assertTrue(map.isFinishing());
    }
}
