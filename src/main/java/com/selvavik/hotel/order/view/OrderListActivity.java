/*
 * Shows the user's orders page by page in a list, with a footer row for loading more. onCreate
 * either takes an OrderGroup and sinceId from the intent or, when no orders came in, starts empty
 * from sinceId "0" and calls loadOrders. loadOrders runs RoomQueryTask with the current sinceId
 * and the page size and reports to requestCallback. When a result with request code 1 returns,
 * onActivityResult deletes or replaces the row at selectedIndex and refreshes the adapter. exit
 * finishes with the transition passed in the intent, or a default right slide.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.NetBaseContainer;
import com.selvavik.hotel.model.OrderGroup;
import com.selvavik.hotel.task.RoomQueryTask;
import com.selvavik.hotel.utility.ActivityTransition;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.OrderListAdapter;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class OrderListActivity extends HuoliActivity
{
    TitleBar titleBar;
    NetBaseContainer container;
    ListView listView;
    TextView emptyView;
    View footerView;
    OrderListAdapter adapter;
    ActivityTransition animation;
    
    OrderGroup orders;
    /**
     * Row that onActivityResult replaces or removes; -1 means no row, which the bounds check there
     * rejects.
     */
    int selectedIndex = -1;
    
    OrderListCallback requestCallback;
    
    boolean hasMore = true;
    /**
     * Paging cursor sent to RoomQueryTask; "0" means the first page, and onCreate treats "0" or
     * empty as having no more pages.
     */
    String sinceId = "0";
    /**
     * Page size, passed to the query as a string.
     */
    String pageSize = "10";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        requestCallback = new OrderListCallback(this);
        orders = (OrderGroup) getIntent().getSerializableExtra("orders");
        // Overwrites the default, so it is null when the caller puts no cursor; the empty check
        // below covers that.
        sinceId = getIntent().getStringExtra("sinceId");
        animation = (ActivityTransition) getIntent().getSerializableExtra("animate");
        
        setContentView(R.layout.order_list_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.showTitle().setTitle("我的订单");
        titleBar.setLeftListener(new RefreshOrderClickListener(this));
        container = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);
        listView = (ListView) findViewById(R.id.orderList_lv);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        footerView = LayoutInflater.from(this).inflate(R.layout.order_list_foot, null);
        footerView.setOnClickListener(new OrderListMoreClickListener(this));
        emptyView = (TextView) findViewById(R.id.noOrder);
        if (orders != null)
        {
            adapter = new OrderListAdapter(this);
            listView.setAdapter(adapter);
            adapter.setOrders(orders.getOrders());
            // The footer is dropped when there is no cursor or no orders to page after; otherwise
            // refreshFooter places it once at the end.
            if (TextUtils.isEmpty(sinceId) || "0".equals(sinceId) || orders == null
                    || orders.getOrders() == null || orders.getOrders().size() <= 0)
            {
                listView.removeFooterView(footerView);
            }
            else
            {
                refreshFooter();
            }
        }
        
        // With no orders passed in, the list starts from an empty group and the first page is
        // fetched from cursor "0".
        if (orders == null)
        {
            orders = new OrderGroup();
            sinceId = "0";
            loadOrders();
        }
    }
    
    public final void loadOrders()
    {
        new RoomQueryTask(this, "正在获取订单列表...", sinceId, pageSize, requestCallback).execute();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case RESULT_OK:
                switch (requestCode)
                {
                    case 1:
                        boolean deleteOrder = data.getBooleanExtra("deleteOrder", false);
                        BookingRequest order = (BookingRequest) data.getSerializableExtra("order");
                        if (orders != null && orders.getOrders() != null)
                        {
                            ArrayList<BookingRequest> list = orders.getOrders();
                            // Guards against the -1 default and an index left stale by earlier
                            // removals.
                            if (selectedIndex >= 0 && selectedIndex < list.size())
                            {
                                // A delete flag removes the row; otherwise a returned order
                                // replaces it, and with neither nothing changes. Both paths hand
                                // the list back to the adapter and notify it.
                                if (deleteOrder)
                                {
                                    list.remove(selectedIndex);
                                    adapter.setOrders(list);
                                    adapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    if (order != null)
                                    {
                                        // replace
                                        list.set(selectedIndex, order);
                                        adapter.setOrders(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;
                }
            default:
                break;
        }
    }
    
    /**
     * Removing first keeps the footer from being added twice; it is added with null data and is
     * not selectable, so list item clicks ignore it.
     */
    final void refreshFooter()
    {
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView, null, false);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        AsyncLogger.log("118");
    }
    
    @Override
    public final void exit()
    {
        this.finish();
        // The activity is finished first, then the exit transition from the "animate" extra runs,
        // or a right-dismiss slide if none was passed.
        if (animation != null)
        {
            animation.exitAnimation(this);
        }
        else
        {
            ActivityTransitions.overrideTransition(this, 0, R.anim.activity_right_dismiss);
        }
    }
    
    /**
     * No extras are put, so onCreate starts with an empty group and loads the first page itself.
     */
    public static final void start(Activity from)
    {
        Intent intent = new Intent(from, OrderListActivity.class);
        from.startActivity(intent);
        ActivityTransitions.overrideTransition(from, R.anim.activity_left_show, R.anim.activity_nochange);
    }
}
