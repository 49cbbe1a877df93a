/*
 * Drives the wrong-details report screen under Robolectric against the shared test server from
 * AppTestBase. open builds the screen with a Hotel whose code is 00245001, passed as the "hotel"
 * extra. One test ticks the wrong-phone box, fills the note and contact, and submits. The other
 * submits with nothing ticked, which must be refused on the device.
 */
package com.selvavik.hotel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.view.HotelUGCActivity;
import com.selvavik.hotel.order.view.R;

/** "信息报错": a report of wrong hotel details. */
public class HotelReportTest extends AppTestBase {


    /** Nothing in the app starts this screen; it takes the hotel in the "hotel" extra. */
    static HotelUGCActivity open() {
        Hotel hotel = new Hotel();
        hotel.setCode("00245001");
        hotel.setShortCode("002");
        // The Hotel travels as an extra, so the activity reads it from its starting intent during
        // setup(); the code set here is the one that shows up in the server log.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelUGCActivity.class).putExtra("hotel", hotel);
        return Robolectric.buildActivity(HotelUGCActivity.class, intent).setup().get();
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        final HotelUGCActivity report = open();
        ((CheckBox) report.findViewById(R.id.wrongPhone_cb)).performClick();
        ((EditText) report.findViewById(R.id.more_et)).setText("电话打不通");
        ((EditText) report.findViewById(R.id.contact_et)).setText("13900001111");
        report.findViewById(R.id.right_tv).performClick();
        // The send does not finish the screen at once, so the test waits for it to close before it
        // reads the toast and the server log.
        waitUntil(() -> report.isFinishing());
        assertEquals("感谢您的反馈", toast());
        // The server logs the hotel code, one 0/1 flag each for name, address and telephone (only
        // tel is ticked), then the note and the contact number.
        assertEquals("report 00245001 name=0 address=0 tel=1 电话打不通 13900001111", server.log.get(0));
    }

    @Test
    public void nothingTickedIsNotSent() throws Exception {
        HotelUGCActivity report = open();
        report.findViewById(R.id.right_tv).performClick();
        assertEquals("请至少选择一项有误的信息", toast());
        // A refused submit leaves the screen open and makes no request, so the server log stays
        // empty.
        assertFalse(report.isFinishing());
        assertTrue(server.log.isEmpty());
    }
}
