/*
 * Tests of the 我的邀请 screen against the stub backend. They cover the figures after three referrals,
 * binding an inviter code only once, asking friends for a code through WeChat, ignoring an empty
 * code box, setting and sharing one's own code, and cashing out through a web page. Each test
 * seeds data and logs in before opening the screen. Where a step changes server state, the test
 * reads it back with post to /hotel/heyi/invite, whose XML holds refercode and moneycode.
 */
package com.selvavik.hotel.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.WebViewActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class MyInviteTest extends InviteTestBase {

    @Test
    public void pageShowsTheServersFigures() throws Exception {
        // Three users entered ZS888 and one booked, so the page should show 3 users, 1 checked in
        // and 10 yuan.
        referredAndBooked();
        login(DEMO, "123456");
        MyInviteActivity invite = openInvite();

        assertEquals("使用人数", text(invite, R.id.user_tv));
        assertEquals("3", text(invite, R.id.user_num_tv));
        assertEquals("1", text(invite, R.id.userok_num_tv));
        assertEquals("10", text(invite, R.id.money_num_tv));
        assertEquals("可提现10元", text(invite, R.id.depositTitle));
        assertEquals("提现", text(invite, R.id.deposit_btn));
        // no inviter's code yet: the box is open and one's own code waits for it
        assertTrue(invite.findViewById(R.id.reffer_et).isEnabled());
        assertEquals(View.GONE, invite.findViewById(R.id.selfView).getVisibility());
        assertTrue(invite.findViewById(R.id.giveaSpreadCode).isShown());
    }

    @Test
    public void inviterCodeIsBoundOnce() throws Exception {
        seedUsers();
        login(LI, "654321");
        MyInviteActivity invite = openInvite();
        // This second page is opened before the binding, so its box is still enabled. That lets
        // the test reach the server's own refusal.
        MyInviteActivity stale = openInvite();

        ((EditText) invite.findViewById(R.id.reffer_et)).setText("ZS888");
        invite.findViewById(R.id.reffer_btn).performClick();
        AlertDialog confirm = dialog();
        // The confirmation repeats the code typed into the box.
        assertEquals("邀请码一旦使用将无法修改。\n您确认使用ZS888吗？", message(confirm));
        press(confirm);
        // The binding is asynchronous; the box is disabled once it has succeeded.
        waitUntil(() -> !invite.findViewById(R.id.reffer_et).isEnabled());
        assertEquals("邀请码填写成功", toast());
        assertEquals(View.GONE, invite.findViewById(R.id.reffer_btn).getVisibility());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.selfView).getVisibility());
        // The server's record, not only the screen, must now hold ZS888.
        assertTrue(post("/hotel/heyi/invite", LI, "654321", "").contains("<refercode>ZS888</refercode>"));

        // a page opened before the binding tries another code: the server refuses it
        ShadowAlertDialog.reset();
        ((EditText) stale.findViewById(R.id.reffer_et)).setText("ABC123");
        stale.findViewById(R.id.reffer_btn).performClick();
        press(dialog());
        // The earlier reset means any dialog found here is the error dialog, shown after the
        // server answers.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("您已填写过邀请码", message(dialog()));
        // The refused code did not overwrite the bound one.
        assertTrue(post("/hotel/heyi/invite", LI, "654321", "").contains("<refercode>ZS888</refercode>"));
    }

    @Test
    public void askFriendsForACode() throws Exception {
        login(DEMO, "123456");
        MyInviteActivity invite = openInvite();
        // DEMO has no inviter code, so the ask-for-a-code link is shown.
        invite.findViewById(R.id.giveaSpreadCode).performClick();
        assertEquals("求码", shadowOf(dialog()).getTitle().toString());
        // Item 0 sends a plain-text WeChat message.
        shadowOf(dialog()).clickOnItem(0);
        SendMessageToWX.Req req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals("谁有酒店预订的邀请码？", ((WXTextObject) req.message.mediaObject).text);
    }

    @Test
    public void emptyCodeBoxIsNotSent() throws Exception {
        login(DEMO, "123456");
        MyInviteActivity invite = openInvite();
        // Clearing the dialogs first lets assertNull prove that no confirmation was opened.
        ShadowAlertDialog.reset();
        invite.findViewById(R.id.reffer_btn).performClick();
        assertEquals("请在左边填写邀请码~", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The server must have no inviter code starting with Z, such as ZS888, for the demo user.
        assertFalse(post("/hotel/heyi/invite", DEMO, "123456", "").contains("<refercode>Z"));
    }

    @Test
    public void ownCodeIsSetAndShared() throws Exception {
        seedUsers();
        // LI is bound to ZS888 first, and the own-code box is then expected with its set label.
        post("/hotel/heyi/setreferee", LI, "654321", "moneyCode=ZS888");
        login(LI, "654321");
        MyInviteActivity invite = openInvite();
        assertEquals("设置邀请码", text(invite, R.id.self_btn));

        ((EditText) invite.findViewById(R.id.self_et)).setText("LS666");
        invite.findViewById(R.id.self_btn).performClick();
        assertEquals("特权码一旦设置将无法修改。\n你确认使用 LS666吗", message(dialog()));
        press(dialog());
        // A success dialog replaces the confirmation once the server answers.
        waitUntil(() -> dialog().isShowing());
        assertEquals("现在就去散播你的特权码吧，开始赚钱咯！", message(dialog()));
        assertTrue(post("/hotel/heyi/invite", LI, "654321", "").contains("<moneycode>LS666</moneycode>"));
        // With a code set, the same button switches to sharing and the QR image is shown.
        assertEquals("分享给朋友", text(invite, R.id.self_btn));
        assertTrue(invite.findViewById(R.id.qrImg).isShown());

        // Pressing the success dialog opens the share dialog; its item 0 sends a WeChat web page.
        press(dialog());
        shadowOf(dialog()).clickOnItem(0);
        SendMessageToWX.Req req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals("用我的特权码LS666在酒店预订订酒店", req.message.description);
        // The link carries the new code as mc=LS666 and the platform as p=Android.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("http://h.hotelapp.example/cr/codeu.html?mc=LS666&p=Android"));
    }

    @Test
    public void withdrawalPageEndsTheFlowOnSuccess() throws Exception {
        referredAndBooked();
        login(DEMO, "123456");
        ActivityController<MyInviteActivity> screen = inviteScreen();
        final MyInviteActivity invite = screen.get();
        invite.findViewById(R.id.deposit_btn).performClick();
        // The page is started asynchronously. peekNextStartedActivity leaves the intent queued for
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent page = shadowOf(invite).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("领取红包", page.getStringExtra("title"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The web screen must load exactly the url extra it was given.
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // the user taps "确认提现"; the page it opens forwards to the success address
        String confirm = link(page.getStringExtra("url"), "href=\"([^\"]*)\"");
        // The confirm link taken from the page is handed to the client, and the view then loads
        // it.
        client.shouldOverrideUrlLoading(view, confirm);
        assertEquals(confirm, shadowOf(view).getLastLoadedUrl());
        // The address found after url= in the confirm page is the success address. The client
        // claims it by returning true, shows a toast and finishes.
        assertTrue(client.shouldOverrideUrlLoading(view, link(confirm, "url=([^\"]*)\"")));
        assertEquals("提现成功~", toast());
        assertTrue(web.isFinishing());

        // Cycling pause and resume makes the screen fetch its figures again, so the withdrawn 10
        // yuan shows as 0.
        screen.pause().resume();
        waitUntil(() -> text(invite, R.id.depositTitle).equals("可提现0元"));
    }

    /** The address in the page at url that the pattern's group finds. */
    private static String link(String url, String pattern) throws Exception {
        // Fetches the page over the network and decodes it as UTF-8.
        String html = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        Matcher m = Pattern.compile(pattern).matcher(html);
        // Passing the HTML as the message shows the page when the pattern finds nothing.
        assertTrue(html, m.find());
        return m.group(1);
    }
}
