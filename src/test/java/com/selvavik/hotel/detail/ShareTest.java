/*
 * Robolectric test of the share dialog on a hotel's detail page. Before each test a user is logged
 * in, and after it the user is logged out. The single test opens hotel 00112345 and picks the four
 * dialog rows in turn through share(). For rows 0 and 1 it checks the last WeChat request recorded
 * in WXAPIFactory.sent. For rows 2 and 3 it checks the intent the pick started. Every channel's
 * text must begin with TEXT, and the web link must carry the hotel id and the logged-in user's id.
 */
package com.selvavik.hotel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.cx.view.wxapi.WXEntryActivity;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.ShareWeiboActivity;
import com.selvavik.hotel.prefs.SettingsStore;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/** The hotel page's share dialog. */
public class ShareTest extends AppTestBase {

    /**
     * Common prefix of the share text, which each channel's message or title must start with.
     */
    static final String TEXT = "我在酒店预订发现了如家快捷酒店(北京王府井店)，";

    @Before
    public void logIn() {
        // as the login stores it: phone and password in the settings, uid from the server's answer
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        // This user id reappears as u=1001 in the shared web link checked below.
        DataConfig.setUserId(1001);
    }

    @After
    public void logOut() {
        // Clears the saved credentials and the user id, so tests that run later in the same JVM
        // start logged out.
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "", "");
        DataConfig.userId = 0;
    }

    /** Taps the page's share button and picks the given row of the dialog. */
    static Intent share(HotelDetail detail, int row) {
        HotelDetailTest.footer(detail).findViewById(R.id.share_btn).performClick();
        // Row order in the dialog: 0 is a WeChat chat, 1 is WeChat moments, 2 is Weibo and 3 is
        // SMS.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // only what this pick started.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void hotelSharedToWeChatMomentsWeiboAndSms() throws Exception {
        HotelDetail detail = HotelDetailTest.open("00112345");

        Intent answer = share(detail, 0);
        // The last entry of the list is the request that this pick sent.
        SendMessageToWX.Req req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        // Scene 0 is a WeChat chat session and scene 1 is the timeline, following the WeChat SDK's
        // values.
        assertEquals(0, req.scene);
        assertEquals("如家王府井店", req.message.title);
        assertTrue(req.message.description.startsWith(TEXT));
        assertEquals(DataConfig.serverUrl + "/hotel/s?hid=00112345&p=Android&v=3.0.0.1&u=1001",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WeChat answers through the app's WXEntryActivity
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry activity with the intent from the pick stands in for WeChat's reply,
        // which should toast success and finish.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功~", HotelDetailTest.toast());
        assertTrue(entry.isFinishing());

        share(detail, 1);
        req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals(1, req.scene);
        // For moments the title carries the share text instead of the hotel's short name.
        assertTrue(req.message.title.startsWith(TEXT));

        Intent weibo = share(detail, 2);
        assertEquals(ShareWeiboActivity.class.getName(), weibo.getComponent().getClassName());
        assertTrue(weibo.getStringExtra("text").startsWith(TEXT));

        Intent sms = share(detail, 3);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // An smsto: address with no number leaves the recipient for the user to fill in.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith(TEXT));
    }
}
