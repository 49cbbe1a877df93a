/*
 * Lists the recommended items passed in the "products" extra, or shows an empty-state view in
 * their place.
 */
package com.selvavik.hotel.order.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.RecommendItem;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class RecommendListActivity extends HuoliActivity {
  ArrayList<RecommendItem> products;
  TitleBar titleBar;

  ListView productListView;
  View emptyView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This is an unchecked cast of the serialized extra, and the value is null when the extra is
    // missing.
    products = (ArrayList<RecommendItem>) getIntent().getSerializableExtra("products");

    setContentView(R.layout.recommendlist_activity);
    titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.setLeftListener(new RecommendBackClickListener(this));
    titleBar.showTitle().setTitle("推荐应用");

    productListView = (ListView) findViewById(R.id.productListView);
    productListView.setOnItemClickListener(new RecommendItemClickListener(this));
    emptyView = this.findViewById(R.id.empty_tv);

    // A null or empty list hides the ListView, shows the empty view and returns before the list is
    // given an adapter.
    if (products == null || products.size() <= 0) {
      productListView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      return;
    } else {
      emptyView.setVisibility(View.GONE);
    }
    // The adapter is built from the activity itself rather than from the list.
    productListView.setAdapter(new RecommendListAdapter(this));
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
  }

}
