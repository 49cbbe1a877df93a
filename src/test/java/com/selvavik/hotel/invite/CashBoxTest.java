/*
 * Test of the cash box screen for the demo user after three friends entered his code and one of
 * them booked. It waits for three records, then checks the total and the summary line. It collects
 * the rows showing a reminder link and taps one of them to start a reminder SMS with the preset
 * text.
 */
package com.selvavik.hotel.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.UserCashBox;

public class CashBoxTest extends InviteTestBase {

    @Test
    public void cashBoxListsTheRecordsAndTheSummary() throws Exception {
        // Gives three users who used the code: 1 has checked in and 2 are still waiting.
        referredAndBooked();
        login(DEMO, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCashBox.class);
        final UserCashBox box = Robolectric.buildActivity(UserCashBox.class, intent).setup().get();
        final ListView list = (ListView) box.findViewById(R.id.cash_detail_lv);
        waitUntil(() -> list.getAdapter().getCount() == 3);

        // ￥10.0 is the credit earned from the one booking.
        assertEquals("￥10.0", text(box, R.id.cash_total_tv));
        assertEquals("共3人使用了你的特权码，已入住1人，待入住2人", text(box, R.id.summary_total));
        // the friend who booked is credited; those who have not are to be reminded
        TreeSet<String> reminded = new TreeSet<String>();
        // Ends up holding the index of the last row that shows a reminder.
        int waiting = -1;
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only rows whose remind view is visible, meaning friends who have not booked, are
            // collected.
            if (row.findViewById(R.id.remind_tv).getVisibility() == View.VISIBLE) {
                reminded.add(((TextView) row.findViewById(R.id.phone_tv)).getText().toString());
                waiting = i;
            }
        }
        // The TreeSet sorts the masked numbers, so the row order does not matter. For example,
        // 13600136000 shows as 136****6000.
        assertEquals("[136****6000, 137****7000]", reminded.toString());

        list.performItemClick(list.getAdapter().getView(waiting, null, list), waiting, 0);
        // Item 0 of the dialog shown by the row tap is the SMS reminder.
        shadowOf(dialog()).clickOnItem(0);
        Intent sms = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(box.getString(R.string.usercashbox_notice_friend), sms.getStringExtra("sms_body"));
    }
}
