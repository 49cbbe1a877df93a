/*
 * Drives the user centre while logged out. Tapping the orders row shows the login toast and starts
 * LoginActivity for a result, and the centre only goes on to the order list after a RESULT_OK
 * reply carrying loginSuccess.
 */
package com.selvavik.hotel.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.selvavik.hotel.order.view.LoginActivity;
import com.selvavik.hotel.order.view.OrderListActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.UserCenter;

public class UserCenterTest extends InviteTestBase {

    @Test
    public void ordersRowAsksForLoginFirst() throws Exception {
        // Empty credentials leave the user logged out, which is what makes the orders row ask for
        // a login below.
        login("", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenter.class);
        UserCenter center = Robolectric.buildActivity(UserCenter.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) center.findViewById(R.id.managerView);
        // rows and dividers: 个人资料, -, 我的订单, -, 我的收藏
        assertEquals("我的订单", ((TextView) rows.getChildAt(2).findViewById(R.id.title_tv)).getText().toString());

        // Index 2 is the orders row, because the first row and its divider come before it.
        rows.getChildAt(2).performClick();
        assertEquals("您还没有登录，请先登录", toast());
        ShadowActivity.IntentForResult login = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // The login result is fed back through the shadow as if LoginActivity had finished. The
        // order list must be the next activity started after it.
        shadowOf(center).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("loginSuccess", true));
        assertEquals(OrderListActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
