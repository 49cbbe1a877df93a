/*
 * Walks a new user through the referral dialog shown at start-up. The user first enters an
 * inviter's code, then sets their own code, after which the dialog closes and the invite screen
 * opens with the share prompt requested. The server's invite reply is then fetched to confirm that
 * both codes were stored.
 */
package com.selvavik.hotel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.widget.ReferDialog;

public class ReferDialogTest extends MoreTestBase {

    /** The update check's dialog may come before or after it. */
    static Dialog referDialog() {
        // Returns the first ReferDialog among all dialogs shown so far, or null until one appears,
        // which is the condition the test's wait polls.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ReferDialog) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void inviterCodeBoundThenOwnCodeSet() throws Exception {
        // The user is seeded with only phone, password and name, so neither code is set yet.
        seed("users.txt", "13900139000|654321|李四|||\n");
        final HotelActivity map = startMap("13900139000", "654321");
        waitUntil(() -> referDialog() != null);
        final Dialog dialog = referDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.refferView).getVisibility());

        ((EditText) dialog.findViewById(R.id.referEt)).setText("ZS888");
        // Success is shown by selfView becoming visible once the server replies, together with the
        // inviter's code in the label.
        dialog.findViewById(R.id.sendBtn).performClick();
        final View self = dialog.findViewById(R.id.selfView);
        waitUntil(() -> self.getVisibility() == View.VISIBLE);
        assertEquals("邀请码填写成功", toast());
        assertEquals("上级邀请码：ZS888", ((TextView) dialog.findViewById(R.id.refer_code_tv)).getText().toString());

        ((EditText) dialog.findViewById(R.id.self_code_et)).setText("LS666");
        dialog.findViewById(R.id.self_send_btn).performClick();
        // Setting the own code must close the dialog, show the toast and start MyInviteActivity
        // with needSharePopup set to true.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("修改成功~", toast());
        Intent invite = shadowOf(map).getNextStartedActivity();
        assertEquals(MyInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getBooleanExtra("needSharePopup", false));

        // An empty body is enough for the invite query. Both codes must appear in the XML reply.
        String info = post("/hotel/heyi/invite", "13900139000", "654321", "");
        assertTrue(info, info.contains("<refercode>ZS888</refercode>"));
        assertTrue(info, info.contains("<moneycode>LS666</moneycode>"));
    }
}
