/*
 * Tests the Weibo share editor and its web pages under Robolectric against the test server, whose
 * request log is checked. The main test walks one path: stored login, the promotion page opened as
 * from a push, the Weibo share choice writing a screenshot, the editor sending, the bind page
 * authorising through two followed links, and the editor posting once the bind result is
 * delivered. Other tests check that empty text is refused before any request, and that the Renren
 * page mirrors load progress in its title bar.
 */
package com.selvavik.hotel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.PromotionActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.RenrenWebViewActivity;
import com.selvavik.hotel.order.view.ShareWeiboActivity;
import com.selvavik.hotel.order.view.WebViewActivity;
import com.selvavik.hotel.prefs.SettingsStore;

/** The "分享" editor posting to Sina Weibo through the backend. */
public class ShareWeiboTest extends AppTestBase {

    /**
     * Clears the stored phone and password and the user id after each test, so a login set by one
     * test cannot carry into the next.
     */
    @After
    public void logOut() {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "", "");
        DataConfig.userId = 0;
    }


    /** What the WebView does when its page sends it on: to the first link or script target. */
    static void follow(WebView view) throws Exception {
        // Fetches the HTML of the last loaded URL itself, takes the first quoted href= or replace(
        // target and turns &amp; back into &; for example, href="/cb?a=1&amp;b=2" yields
        // /cb?a=1&b=2, which then goes to the WebViewClient.
        String page = new String(new URL(shadowOf(view).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("(?:href=|replace\\()\"([^\"]+)\"").matcher(page);
        // Fails the test here if the page has no link or script target to follow.
        assertTrue(m.find());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, m.group(1).replace("&amp;", "&"));
    }

    @Test
    public void promotionPostedWithItsScreenshotAfterBinding() throws Exception {
        // logged in as the login stores it: phone and password in the settings, uid from the server's answer
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        DataConfig.setUserId(1001);
        // the promotion page as a pushed message opens it, shared to Weibo
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("activityId", "1").putExtra("from", 1);
        final PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class, push).setup().get();
        final WebView web = (WebView) page.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        page.findViewById(R.id.rightView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The page writes its screenshot to capture.jpg among the app's files, and the wait for a
        // non-empty file matters because its length later appears in the server log as pic=.
        final File capture = page.getFileStreamPath("capture.jpg");
        waitUntil(() -> capture.length() > 0);
        ShareWeiboActivity share = Robolectric.buildActivity(ShareWeiboActivity.class, intent).setup().get();
        EditText text = (EditText) share.findViewById(R.id.text);
        assertEquals("活动期间预订如家酒店，登录后享会员价。", text.getText().toString());
        text.append("一起去吧");
        share.findViewById(R.id.send).performClick();

        // not bound yet: the bind page opens
        // each start stays in the app-wide list of starts for result: the editor's own start is there too
        waitUntil(() -> shadowOf(share).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(WebViewActivity.class.getName()));
        Intent bind = shadowOf(share).getNextStartedActivityForResult().intent;
        WebViewActivity bindPage = Robolectric.buildActivity(WebViewActivity.class, bind).setup().get();
        WebView view = (WebView) bindPage.findViewById(R.id.webView);
        follow(view); // 授权登录
        follow(view); // the page goes on to the callback, which closes it
        assertEquals("认证成功~", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(bindPage).getResultCode());
        assertTrue(bindPage.isFinishing());

        // Robolectric does not route results back on its own, so the bind page's RESULT_OK is
        // handed to the editor, which must then post and show the success toast.
        shadowOf(share).receiveResult(bind, Activity.RESULT_OK, null);
        waitUntil(() -> "已成功分享到新浪微博".equals(toast()));
        // The log line ties the post to the stored phone, the edited text with its appended words,
        // and a picture size equal to the capture file's length.
        assertTrue(server.log.contains("weibo 13800138000 活动期间预订如家酒店，登录后享会员价。一起去吧 pic=" + capture.length()));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareWeiboActivity.start(from, "");
        ShareWeiboActivity share = Robolectric.buildActivity(ShareWeiboActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.send).performClick();
        assertEquals("说点什么吧", toast());
        // Empty text stops at a toast: no activity starts and the server log stays empty.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void renrenPageShowsItsLoadingProgress() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenWebViewActivity.start(from, DataConfig.serverUrl + "/");
        RenrenWebViewActivity page = Robolectric.buildActivity(RenrenWebViewActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The chrome client is called directly with 40, and that value must reach the title
        // progress bar unchanged.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.titleProgress)).getProgress());
    }
}
