/*
 * Exercises the order list activity against the test server in three cases: paging through booked
 * orders with the footer row, a next page that empties before it is requested, and an order group
 * handed in through the intent. Rows are read by asking the adapter for views directly, so no
 * layout pass is needed.
 */
package com.selvavik.hotel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.OrderGroup;
import com.selvavik.hotel.order.view.OrderListActivity;
import com.selvavik.hotel.order.view.R;

/** Job 29: the user's orders, newest first, ten a page behind the "more" footer. */
public class OrderListTest extends OrderTestBase {

    /**
     * The footer is counted by getCount, so position count minus one is the "more" row, and
     * clicking that view asks for the next page.
     */
    static void tapMore(ListView rows) {
        rows.getAdapter().getView(rows.getCount() - 1, null, rows).performClick();
    }

    @Test
    public void pagesAreListedUntilTheEnd() throws Exception {
        // Twelve orders make two pages: first 10 rows plus the footer (count 11), then 12 rows
        // with no footer, newest HX500012 first and oldest HX500001 last.
        for (int i = 1; i <= 12; i++) {
            book(i);
        }
        OrderListActivity list = startList();
        final ListView rows = list(list);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(10 + 1, rows.getCount());
        assertEquals(1, rows.getFooterViewsCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("如家快捷酒店(北京王府井店)", text(first, R.id.hotelName_tv));
        assertEquals("订单编号 HX500012", text(first, R.id.orderId_tv));
        assertEquals("已确认", text(first, R.id.orderStats_tv));

        tapMore(rows);
        waitUntil(() -> rows.getCount() == 12);
        assertEquals(0, rows.getFooterViewsCount());
        assertEquals("订单编号 HX500001", text(rows.getAdapter().getView(11, null, rows), R.id.orderId_tv));
    }

    @Test
    public void morePastTheLastPageOnlySaysSo() throws Exception {
        String oldest = book(1);
        for (int i = 2; i <= 11; i++) {
            book(i);
        }
        OrderListActivity list = startList();
        final ListView rows = list(list);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getFooterViewsCount());
        // meanwhile the only order of the next page goes, from another device
        assertTrue(post("/hotel/order?method=cancel", "orderId=" + oldest).contains("<stat>1</stat>"));
        assertTrue(post("/hotel/order?method=delete", "orderId=" + oldest).contains("<stat>1</stat>"));

        tapMore(rows);
        waitUntil(() -> "您没有更多订单了".equals(toast()));
        // An empty next page keeps the ten rows, drops the footer (count 10, not 11) and leaves
        // the list visible instead of hiding it.
        assertEquals(10, rows.getCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void ordersHandedInAreListedAsTheyAre() throws Exception {
        BookingRequest order = new BookingRequest();
        order.setHotelName("如家快捷酒店(北京王府井店)");
        OrderGroup orders = new OrderGroup();
        orders.getOrders().add(order);
        // With orders and sinceId "0" in the intent, the list shows exactly the handed-in order:
        // one row and no footer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("orders", orders).putExtra("sinceId", "0");
        ListView rows = list(Robolectric.buildActivity(OrderListActivity.class, intent).setup().get());
        assertEquals(1, rows.getCount());
        assertEquals("如家快捷酒店(北京王府井店)", text(rows.getAdapter().getView(0, null, rows), R.id.hotelName_tv));
    }
}
