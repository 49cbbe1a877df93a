/*
 * Drives two screens through Robolectric. RecommendListActivity, given a one-item list, must show
 * the item's name and, on a row click, start an ACTION_VIEW intent for its url. WebViewActivity,
 * opened through openWithTitle, must show the title and load the url. It must also handle a tel:
 * link itself by starting an ACTION_DIAL intent instead of loading the link.
 */
package com.selvavik.hotel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.RecommendItem;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.RecommendListActivity;
import com.selvavik.hotel.order.view.WebViewActivity;

/** The recommended apps and the in-app web page. */
public class PagesTest extends AppTestBase {

    @Test
    public void recommendedAppOpensItsPage() throws Exception {
        // The fields are set by reflection, so renaming them in RecommendItem breaks this test at
        // run time, not at compile time.
        RecommendItem app = new RecommendItem();
        ReflectionHelpers.setField(app, "name", "地铁通");
        ReflectionHelpers.setField(app, "intro", "全国地铁线路图");
        ReflectionHelpers.setField(app, "url", "market://details?id=com.example.metro");
        ArrayList<RecommendItem> products = new ArrayList<RecommendItem>();
        products.add(app);
        // nothing in the app starts this screen; it takes its list in the "products" extra
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendListActivity.class)
                .putExtra("products", products);
        RecommendListActivity list = Robolectric.buildActivity(RecommendListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.productListView);
        assertEquals("地铁通", ((TextView) lv.getChildAt(0).findViewById(R.id.softName)).getText().toString());
        // The click stands for the user's tap. Robolectric records the intent the activity starts
        // instead of launching it, and getNextStartedActivity hands that intent back.
        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.metro", open.getDataString());
    }

    @Test
    public void telLinkOnAPageDials() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the url string is compared with the WebView's last loaded url, so the page's
        // content is never checked.
        String url = DataConfig.serverUrl + "/hotel/s?hid=00112345";
        WebViewActivity.openWithTitle(from, url, "酒店");
        // The intent that openWithTitle started builds the page, so the title and url arrive by
        // the same route the app uses.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("酒店", ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
        WebView view = (WebView) page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // the user taps the hotel's number on the page
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:010-60000001"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-60000001", dial.getDataString());
    }
}
