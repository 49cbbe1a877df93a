/*
 * Drives the promotion flow under Robolectric: the map's promotion bar and drawer, the promotion's
 * web page, sharing its text by SMS, and the page's hotel link that returns to the map with a
 * filtered hotel list. Robolectric records started activities without launching them, so each step
 * takes the captured intent and builds the next activity, or feeds it to the running one, by hand.
 * A second test pins the rule that a promotion's last day still counts.
 */
package com.selvavik.hotel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.PromotionActivity;
import com.selvavik.hotel.order.view.R;

public class PromotionTest extends MoreTestBase {

    @Test
    public void promotionInTheBarOpensItsPageAndLeadsBackToTheMap() throws Exception {
        final HotelActivity map = startMap(null, null);
        final View bar = map.findViewById(R.id.promotionbar_view);
        final TextView text = (TextView) map.findViewById(R.id.promotionbar_map_TV1);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE && "如家冬季特惠".equals(text.getText().toString()));
        // the drawer lists those running today
        assertNull(row(map.getMoreView(), "春节回家住汉庭"));
        row(map.getMoreView(), "如家冬季特惠").performClick();
        // Tapping a drawer row starts an activity for result whose "Promotion" extra is the
        // HotelInfo, and its getPhone carries the promotion title.
        HotelInfo listed = (HotelInfo) shadowOf(map).getNextStartedActivityForResult().intent.getSerializableExtra("Promotion");
        assertEquals("如家冬季特惠", listed.getPhone());

        bar.performClick();
        Intent open = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(PromotionActivity.class.getName(), open.getComponent().getClassName());
        // The page is built from the intent the bar fired, and it must load the promotion with id
        // 1 from the server URL.
        PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(DataConfig.serverUrl + "/act?id=1", shadowOf(web).getLastLoadedUrl());

        // share by SMS
        page.findViewById(R.id.rightView).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the share dialog is the SMS choice, whose intent carries an empty smsto:
        // recipient and the promotion's share text as the body.
        shadowOf(share).clickOnItem(1);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals("活动期间预订如家酒店，登录后享会员价。", sms.getStringExtra("sms_body"));

        // the page's link to the promotion's hotels returns to the map
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                DataConfig.serverUrl + "/act/04ffaa2a0b3717cb0c8423d8784aea25?id=1");
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("北京,上海", ((HotelInfo) back.getSerializableExtra("promotion")).getTags());
        assertTrue(page.isFinishing());
        // The map is already running, so the intent goes to onNewIntent by hand; afterwards every
        // listed hotel code must start with "001" and the date label must end with the promotion's
        // room-status suffix.
        map.onNewIntent(back);
        waitUntil(() -> map.getHotelList() != null && map.getHotelList().getHotels().size() > 0);
        for (Hotel h : map.getHotelList().getHotels()) {
            assertTrue(h.getCode().startsWith("001"));
        }
        assertTrue(((TextView) map.findViewById(R.id.checkDate_tv)).getText().toString().endsWith("如家的房态"));
    }

    @Test
    public void aPromotionStillRunsOnItsLastDay() {
        HotelInfo info = new HotelInfo();
        info.setPhone("如家冬季特惠");
        // The start is yesterday and the end is today, both as yyyy-MM-dd strings from
        // LocalDate.toString; because the end date is inclusive, isBookableToday must be true.
        info.setStartDate(LocalDate.now().minusDays(1).toString());
        info.setEndDate(LocalDate.now().toString());
        assertTrue(info.isBookableToday());
    }
}
