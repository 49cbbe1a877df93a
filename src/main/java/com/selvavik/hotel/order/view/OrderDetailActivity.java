/*
 * Shows one booking's details, taken from an order in the intent or, when none is given, queried
 * by order id through HotelDetailTask with QueryOrderCallback receiving the reply. onCreate reads
 * the mode, builds the title bar and calls bindViews, which fills the form when an order is
 * present and otherwise hides the content. exit picks its path from mode: 1 broadcasts order
 * finish, 2 opens HotelActivity, and anything else returns the order and delete flag to the
 * caller.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.task.HotelDetailTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.widget.TitleBar;

public class OrderDetailActivity extends OrderBaseActivity {

    @Override
    public final void exit() {
        // Mode comes from the "mode" extra and defaults to 0; startForResult sets no mode, so
        // callers using it get the result branch.
        if (mode == 1) {
            sendOrderFinishBroadcast();
        }
        else if (mode == 2) {
            Intent intent = new Intent(this, HotelActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            // Hands the order and the deleteOrder flag back to the activity that started this one
            // for a result, then finishes with the right-slide transition.
            Intent intent = new Intent();
            intent.putExtra("order", order);
            intent.putExtra("deleteOrder", deleteOrder);
            setResult(Activity.RESULT_OK, intent);
            finish();
            ActivityTransitions.applyRightTransition(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (BookingRequest) getIntent().getSerializableExtra("order");
        mode = getIntent().getIntExtra("mode", 0);
        // With no order extra, the query starts by id before the layout is set; fromPush is read
        // from the intent at the same time.
        if (order == null) {
            oid = getIntent().getStringExtra("oid");
            fromPush = getIntent().getBooleanExtra("HUOLIACTIVITY_FROM_PUSH_EXTRA",
                    false);
            new HotelDetailTask(this, "正在查询...", oid, new QueryOrderCallback(this)).execute(new Void[] {});
        }
        setContentView(R.layout.order_detail_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.showTitle().setTitle("订单详情");
        // Mode 0 and modes 1 or 2 get different back listeners; any other mode shows no left
        // button.
        if (mode == 0) {
            titleBar.showLeftButton(new DetailClickListener(this));
        }
        else if (mode == 1 || mode == 2) {
            titleBar.showLeftButton(new DetailRefreshClickListener2(this));
        }
        contentView = findViewById(R.id.content);
        // Runs straight away, so before a queried order arrives the content stays invisible.
        bindViews();
    }

    final void bindViews() {
        if (order != null) {
            titleBar.showRightImage().setIcon(R.drawable.titlebar_share_img).setClickListener(new ShareOrderClickListener2(this));
            contentView.setVisibility(View.VISIBLE);
            ViewFinder finder = new ViewFinder(this);
            ViewGroup orderFormParent = (ViewGroup) finder.find(
                    R.id.orderFormParent).getView();
            HotelActions.bindOrderButtons(orderFormParent, order, new CopyOrderNumberClickListener(
                    this), new ShareBookingClickListener(this));
            dealButtonView = finder.find(R.id.orderDeal_btn_view)
                    .clicked(new CancelOrderClickListener(this))
                    .getView();
            deleteButton = finder.find(R.id.orderDeal_btn).getTextView();
            statusText = finder.find(R.id.orderStatus_tv).getTextView();
            hotelDetailButton = finder.find(R.id.hotelDetail_btn)
                    .clicked(new HotelDetailClickListener(this)).button();
            ViewUtils.prepareClickable(dealButtonView);
            statusText.setText(order.getCurrency());
            // A non-zero pay status shows the action button labeled as delete order; status 0
            // leaves the button as the layout defines it.
            if (order.getPayStatus() != 0) {
                dealButtonView.setVisibility(View.VISIBLE);
                deleteButton.setText("删除订单");
            }
        } else {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    public static String getEmptyText() {
        return "";
    }

    /**
     * Uses request code 1 and no mode extra, so exit returns a result to the parent.
     */
    public static void startForResult(Activity parent, BookingRequest order) {
        Intent intent = new Intent(parent, OrderDetailActivity.class);
        intent.putExtra("order", order);
        parent.startActivityForResult(intent, 1);
        ActivityTransitions.applyLeftTransition(parent);
    }

    TitleBar titleBar;

    View dealButtonView;

    TextView deleteButton;

    Button hotelDetailButton;

    TextView statusText;

    View contentView;

    /**
     * Sent back to the caller in exit's result intent.
     */
    boolean deleteOrder = false;

    String oid;

    BookingRequest order;

    int mode = 0;


    boolean fromPush;


}
