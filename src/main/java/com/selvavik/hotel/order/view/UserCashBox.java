/*
 * Shows the user's cash total, a summary line and a list of cash detail rows. When the
 * "mCashDetails" extra is present, its data is shown at once. When it is absent, a LoadHotelTask
 * is started with a callback bound to this activity. showSummary fills in the total and the
 * summary line. The list appears when there are items; otherwise the net container shows a
 * message. cashMode, from the "cashMode" extra with default 1, is passed to the adapter.
 */
package com.selvavik.hotel.order.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.model.NetBaseContainer;
import com.selvavik.hotel.model.SearchResult;
import com.selvavik.hotel.task.LoadHotelTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.CashDetailAdapter;
import com.selvavik.hotel.widget.TitleBar;

public class UserCashBox extends HuoliActivity {
  ListView detailList;
  private TextView totalText;
  CashDetailAdapter cashAdapter;
  private View summaryView;
  private TextView summaryTotalText;
  NetBaseContainer netContainer;
  SearchResult cashDetails;
  private TitleBar titleBar;
  private int cashMode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cashMode = getIntent().getIntExtra("cashMode", 1);
    cashDetails = (SearchResult) getIntent().getSerializableExtra("mCashDetails");

    setContentView(R.layout.user_cashbox);
    titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.showTitle().setTitle("我的小金库");
    titleBar.setLeftListener(new UserCashBoxBackClick(this));
    totalText = (TextView) findViewById(R.id.cash_total_tv);

    detailList = (ListView) findViewById(R.id.cash_detail_lv);
    cashAdapter = new CashDetailAdapter(this, cashMode);
    detailList.setAdapter(cashAdapter);
    detailList.setOnItemClickListener(new UserCashBoxItemClick(this));

    netContainer = (NetBaseContainer) findViewById(R.id.netErrorContainer);
    summaryView = findViewById(R.id.cashSummaryView);
    summaryTotalText = (TextView) findViewById(R.id.summary_total);

    // A missing extra starts a load instead of showing anything here.
    if (cashDetails == null) {
      loadCashDetails();
    } else {
      showSummary(cashDetails);
      // Null or empty items hide the list and show the container's message, while the summary
      // above still shows.
      if (cashDetails.getItems() != null && cashDetails.getItems().size() > 0) {
        netContainer.hideError();
        detailList.setVisibility(View.VISIBLE);
        cashAdapter.setItems(cashDetails.getItems());
        cashAdapter.notifyDataSetChanged();
      } else {
        detailList.setVisibility(View.GONE);
        netContainer.showError("还没有人使用你的特权码,快去散播你的特权码吧~", null);
      }
    }
  }

  final void showSummary(SearchResult result) {

    // A null result leaves the summary view and the total text unchanged.
    if (result != null) {
      // The score gets a yuan sign prefix, so a score of 12 shows as ￥12.
      totalText.setText("￥" + result.getScore());
      summaryView.setVisibility(View.VISIBLE);
      // The format takes the sum first, then each part: pageSize 3 and total 5 fill it with 8, 3
      // and 5.
      int usedCount = result.getPageSize();
      int totalCount = result.getTotal();
      String summary = String.format(getString(R.string.usercashbox_summary), (usedCount + totalCount),
          usedCount, totalCount);
      summaryTotalText.setText(summary);
    }

  }

  final void loadCashDetails() {
    // The task gets the wait message and a callback bound to this activity; a new task is built on
    // each call.
    LoadHotelTask usableCashTask = new LoadHotelTask(this, getString(R.string.wait_content), new UserCashBoxDataCallback(this));
    usableCashTask.executeTask(new Void[0]);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.applyRightTransition(this);
  }
}
