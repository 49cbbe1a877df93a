/*
 * Tests the left drawer of the map screen: each row opens its screen, orders and profile ask for a
 * login while logged out, and the badges show counts after bookings placed through the server.
 * Everything runs on MoreTestBase's helpers. row finds the clickable ancestor of a title text so
 * that performClick reaches a listener, and next consumes one started intent per call.
 */
package com.selvavik.hotel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.FavoriteList;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.LoginActivity;
import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.order.view.OrderListActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.UserInfoActivity;
import com.selvavik.hotel.order.view.WebViewActivity;

public class DrawerTest extends MoreTestBase {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        final HotelActivity map = startMap("13800138000", "123456");
        map.findViewById(R.id.leftView).performClick();
        // Clicking leftView must move the container to state 1 before the drawer's rows are used.
        assertEquals(1, map.getContainer().getState());
        View more = map.getMoreView();

        // next consumes each started intent, so every assertion sees only the activity launched by
        // the click just before it.
        row(more, "我的邀请").performClick();
        assertEquals(MyInviteActivity.class.getName(), next(map));
        row(more, "我的收藏").performClick();
        assertEquals(FavoriteList.class.getName(), next(map));
        row(more, "我的订单").performClick();
        assertEquals(OrderListActivity.class.getName(), next(map));
        row(more, "个人资料").performClick();
        // The profile row starts its screen only after a delay. Peeking waits without consuming,
        // which leaves the intent for next to read.
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals(UserInfoActivity.class.getName(), next(map));
    }

    @Test
    public void ordersAndProfileAskForLoginWhenLoggedOut() throws Exception {
        // Null credentials clear the session fields instead of saving a login.
        HotelActivity map = startMap(null, null);
        map.findViewById(R.id.leftView).performClick();
        row(map.getMoreView(), "我的订单").performClick();
        assertEquals("您还没有登录，请先登录", toast());
        ShadowActivity.IntentForResult login = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // after logging in the orders open
        shadowOf(map).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("loginSuccess", true));
        assertEquals(OrderListActivity.class.getName(), next(map));

        row(map.getMoreView(), "个人资料").performClick();
        // The profile row also leads a logged-out user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(map));
    }

    void book(String hotel, String room, int daysAhead) throws Exception {
        // Arrival is today plus daysAhead and departure is the day after. LocalDate prints as
        // yyyy-MM-dd, so daysAhead 1 puts tomorrow and the day after into the JSON.
        LocalDate in = LocalDate.now().plusDays(daysAhead);
        String data = "{\"hotelId\":\"" + hotel + "\",\"rmType\":\"" + room + "\",\"arrdate\":\"" + in
                + "\",\"depdate\":\"" + in.plusDays(1) + "\",\"gstName\":\"张三\",\"mobile\":\"13800138000\"}";
        // The JSON is URL-encoded into the data field. A reply without stat 1 fails the test and
        // shows the whole reply as the message.
        String reply = post("/hotel/order?method=create", "13800138000", "123456", "data=" + URLEncoder.encode(data, "UTF-8"));
        assertTrue(reply, reply.contains("<stat>1</stat>"));
    }

    @Test
    public void badgesCountOrdersAndNewMessages() throws Exception {
        // Two bookings give the orders badge 2. The warn tip's 4 is those two orders plus two new
        // messages: it drops to 2 once the messages are opened.
        book("00112345", "DR01", 1);
        book("00112377", "TR01", 2);
        final HotelActivity map = startMap("13800138000", "123456");
        final TextView warn = (TextView) map.findViewById(R.id.warnTip);
        // The badges fill in only after the start-up requests return, hence the wait.
        waitUntil(() -> "4".equals(warn.getText().toString()));
        View more = map.getMoreView();
        View orders = row(more, "我的订单");
        assertEquals("2", ((TextView) orders.findViewById(R.id.activityOrder_tv)).getText().toString());
        View notice = row(more, "您有2条新消息");
        assertEquals("2", ((TextView) notice.findViewById(R.id.activityOrder_tv)).getText().toString());

        notice.performClick();
        Intent web = shadowOf(map).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("消息", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith(DataConfig.serverUrl + "/hotel/msg"));
        assertEquals("2", warn.getText().toString());
        orders.performClick();
        // Opening the orders as well hides the tip entirely.
        assertEquals(View.GONE, warn.getVisibility());
    }
}
