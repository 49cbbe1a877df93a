/*
 * Drives the order-detail screen under Robolectric against the backend that OrderTestBase posts
 * to. Orders are booked with book, then the detail is opened the way a push opens it (fromPush) or
 * by tapping a list row (fromRow). The tests click its buttons and check the dialogs, toasts and
 * started intents that follow, plus the order state the backend reports afterwards. Both openers
 * return only once the detail has content, so text assertions never read an unloaded screen. The
 * deletion test replays the detail's result into the list so the round trip back to the list is
 * covered.
 */
package com.selvavik.hotel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.OrderDetailActivity;
import com.selvavik.hotel.order.view.OrderListActivity;
import com.selvavik.hotel.order.view.R;

/** Jobs 30-33: an order's detail, opened from the list or a push; cancel, delete and the shortcuts. */
public class OrderDetailTest extends OrderTestBase {

    /** The detail as a push of type 3 opens it: the order id, mode 2. */
    static OrderDetailActivity fromPush(String oid) throws Exception {
        // The extras are the order id under "oid" and mode 2, the same pair PushTest finds in an
        // order notification's intent, so the activity must load the order from its id alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("oid", oid).putExtra("mode", 2);
        // setup runs create, start and resume, which starts the load; the local is final because
        // the wait lambda below reads it.
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The test treats the content view turning VISIBLE as the sign that the order has loaded;
        // callers read text fields only after this.
        waitUntil(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Taps the first row of the list; returns the detail it opens for a result. */
    static OrderDetailActivity fromRow(OrderListActivity list) throws Exception {
        // The row tap is simulated with the adapter's view for position 0, which fires the list's
        // item click listener the way a tap on the top row would.
        ListView rows = list(list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The start may be recorded after the click returns, so this polls. Peeking leaves the
        // start queued, so deletingACancelledOrderRemovesItsRow can later take it with
        // getNextStartedActivityForResult and feed the detail's result back.
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(list).peekNextStartedActivityForResult();
        // Request code 1 is the one the list expects back when the detail finishes.
        assertEquals(1, next.requestCode);
        // The detail is built from the exact intent the list sent, so it receives the same extras
        // it would on a device.
        return Robolectric.buildActivity(OrderDetailActivity.class, next.intent).setup().get();
    }

    /**
     * Reads a TextView by id from the activity's whole window, using the view-based overload in
     * OrderTestBase.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void aRowOpensItsDetail() throws Exception {
        // The check-in is three days ahead, so the order is still cancellable; the check-in-day
        // test uses book(0) instead.
        book(3);
        final OrderListActivity list = startList();
        waitUntil(() -> list(list).getAdapter() != null);
        OrderDetailActivity detail = fromRow(list);
        assertEquals("订单详情", text(detail, R.id.center_tv));
        assertEquals("已确认", text(detail, R.id.orderStatus_tv));
        assertEquals("如家快捷酒店(北京王府井店)", text(detail, R.id.hotelName_tv));
        assertEquals("大床房", text(detail, R.id.roomType_tv));
        assertEquals("取消订单", text(detail, R.id.orderDeal_btn));
        // isShown needs the button and all its ancestors to be visible, not just the button's own
        // flag.
        assertTrue(detail.findViewById(R.id.orderDeal_btn_view).isShown());
    }

    @Test
    public void aPushOpensTheDetailByOrderIdAndBackGoesToTheMap() throws Exception {
        String oid = book(3);
        OrderDetailActivity detail = fromPush(oid);
        assertEquals("如家快捷酒店(北京王府井店)", text(detail, R.id.hotelName_tv));
        // leftView is the back control; for a push-opened detail it starts the map screen and
        // finishes instead of simply closing.
        detail.findViewById(R.id.leftView).performClick();
        assertEquals(HotelActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelAfterConfirmingReachesTheServer() throws Exception {
        String oid = book(3);
        final OrderDetailActivity detail = fromPush(oid);
        // The first click only asks for confirmation; nothing reaches the server until the
        // positive button is pressed.
        detail.findViewById(R.id.orderDeal_btn_view).performClick();
        assertEquals("确定要取消这个订单吗？", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The status text changes only after the server replies, so poll for it.
        waitUntil(() -> "已取消订单".equals(text(detail, R.id.orderStatus_tv)));
        assertEquals("订单已取消", toast());
        assertEquals("删除订单", text(detail, R.id.orderDeal_btn));
        // Asking the backend directly proves the cancel reached the server, not just the UI;
        // status 1 is the cancelled state.
        assertTrue(post("/hotel/order?method=detail", "orderId=" + oid).contains("<status>1</status>"));
    }

    @Test
    public void cancelOnTheCheckInDayOffersACall() throws Exception {
        // Arrival today: the detail still shows its confirmation, but after that it refuses to
        // cancel in-app and offers a phone call.
        String oid = book(0);
        final OrderDetailActivity detail = fromPush(oid);
        detail.findViewById(R.id.orderDeal_btn_view).performClick();
        final AlertDialog confirm = dialog();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The call dialog replaces the confirmation as the latest dialog, so wait until a
        // different dialog is the latest.
        waitUntil(() -> dialog() != confirm);
        assertEquals("取消订单请致电400-000-0001", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0001", dial.getDataString());
        // Neither the screen nor the backend (status 0) changed, so this path never sends a
        // cancel.
        assertEquals("已确认", text(detail, R.id.orderStatus_tv));
        assertTrue(post("/hotel/order?method=detail", "orderId=" + oid).contains("<status>0</status>"));
    }

    @Test
    public void deletingACancelledOrderRemovesItsRow() throws Exception {
        book(3);
        String cancelled = book(4);
        // The later booking is cancelled at the backend before the list loads. Since the list puts
        // the newest booking first, row 0 is this cancelled order.
        post("/hotel/order?method=cancel", "orderId=" + cancelled);
        final OrderListActivity list = startList();
        final ListView rows = list(list);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getCount());
        final OrderDetailActivity detail = fromRow(list);
        assertEquals("已取消", text(detail, R.id.orderStatus_tv));
        assertEquals("删除订单", text(detail, R.id.orderDeal_btn));

        // For a cancelled order the same button deletes at once; no dialog is pressed here.
        detail.findViewById(R.id.orderDeal_btn_view).performClick();
        waitUntil(() -> detail.isFinishing());
        assertEquals("删除订单成功", toast());
        assertFalse(post("/hotel/order?method=list", "sinceId=0").contains("<id>" + cancelled + "</id>"));
        // Robolectric does not deliver results between activities on its own. Taking the recorded
        // for-result start and passing the detail's result code and intent to receiveResult runs
        // the list's result handling.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, rows.getCount());
        // Only the confirmed order is left, showing its status in the row's orderStats_tv field.
        assertEquals("已确认", text(rows.getAdapter().getView(0, null, rows), R.id.orderStats_tv));
    }

    @Test
    public void shortcutsDialMapOpenTheHotelAndShare() throws Exception {
        // A resolver is registered for this geo intent so the package manager reports a maps app.
        // The route intent the detail builds is then aimed at that package.
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:39.9139,116.4103,010-60000001?z=15")), maps);
        OrderDetailActivity detail = fromPush(book(3));

        detail.findViewById(R.id.tel).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel shortcut opens the dialer with the hotel's phone number and does not place the
        // call.
        assertEquals("tel:010-60000001", dial.getDataString());

        detail.findViewById(R.id.checkRoute).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", route.getPackage());
        // Only the prefix is fixed; the query after q= is not checked. The message argument prints
        // the actual URI if the check fails.
        assertTrue(route.getDataString(), route.getDataString().startsWith("geo:39.9139,116.4103?q="));

        detail.findViewById(R.id.hotelDetail_btn).performClick();
        Intent hotel = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelDetail.class.getName(), hotel.getComponent().getClassName());
        // The hotel goes over as a Serializable extra under this key; its code is the hotelId that
        // book posts.
        assertEquals("00112345", ((Hotel) hotel.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL")).getCode());

        detail.findViewById(R.id.rightView).performClick();
        AlertDialog share = dialog();
        // The share dialog lists four targets; the fourth (position 3) is SMS.
        assertEquals(4, share.getListView().getCount());
        assertEquals("分享到短信", share.getListView().getItemAtPosition(3));
        shadowOf(share).clickOnItem(3);
        Intent sms = shadowOf(detail).getNextStartedActivity();
        // An smsto: URI with no recipient lets the user pick one; the hotel name travels in
        // sms_body.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("如家快捷酒店(北京王府井店)"));
    }
}
