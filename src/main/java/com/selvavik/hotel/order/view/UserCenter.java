/*
 * Personal-center screen that builds two grouped menus at runtime from lists of ActionItem
 * entries. onCreate fills the manager group with profile, orders and favorites rows, and
 * initProItems then fills the second group with update-check and rating rows. Each row is
 * inflated, given its item's listener and label, and styled as a first, middle or last row with
 * dividers between them. Rows with nonzero flags get extras: an order-count badge driven by
 * DataConfig.loginType, or the version text and a new-version mark from the settings preferences.
 * startLogin records a pending action, which onActivityResult then opens after a successful login.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.utility.ActionItem;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class UserCenter extends HuoliActivity {

	LayoutInflater inflater;

	TextView orderCountView;

	ViewGroup managerView;

	ViewGroup proView;

	SharedPreferences preferences;

	/**
	 * Rows are built in list order. An item's flags value picks a plain row when it is 0, or a row
	 * with extras when it is nonzero.
	 */
	ArrayList<ActionItem> managerItems = new ArrayList<ActionItem>();

	ArrayList<ActionItem> proItems = new ArrayList<ActionItem>();

	TextView newVersionView;

	TitleBar titleBar;

	/**
	 * Recorded by startLogin. onActivityResult opens the order list for "order", user info for
	 * "user", and does nothing for any other value.
	 */
	String pendingAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		inflater = LayoutInflater.from(this);

		setContentView(R.layout.user_center_activity);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("个人中心");
		titleBar.setLeftListener(new UserCenterBackClick(this));
		managerView = (ViewGroup) findViewById(R.id.managerView);
		proView = (ViewGroup) findViewById(R.id.proView);

		managerItems.add(new ActionItem(-1, "个人资料",
				new UserCenterProfileClick(this)));
		// Only this item has flags 1, so it is the only manager row that gets the count badge.
		managerItems.add(new ActionItem(-1, "我的订单",
				new UserCenterOrderClick(this), 1, null));
		managerItems.add(new ActionItem(-1, "我的收藏",
				new UserCenterFavoriteClick(this)));

		int managerCount = managerItems.size();
		managerView.setVisibility(View.VISIBLE);
		for (int i = 0; i < managerCount; i++) {
			View view;
			if (managerItems.get(i).flags == 0) {
				view = inflater.inflate(R.layout.user_center_item, null);
				ViewFinder f = new ViewFinder(view);
				view.setOnClickListener(managerItems.get(i).listener);
				f.find(R.id.title_tv).setText(managerItems.get(i).label);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				managerView.addView(view);
			} else {
				// Item with a counter badge
				view = inflater.inflate(R.layout.user_center_item, null);
				ViewFinder f = new ViewFinder(view);
				view.setOnClickListener(managerItems.get(i).listener);
				f.find(R.id.title_tv).setText(managerItems.get(i).label);
				// orderCountView has to be assigned before refreshOrderCount runs, because that
				// method dereferences it.
				orderCountView = f.find(R.id.countText).getTextView();
				refreshOrderCount();
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				managerView.addView(view);
			}
			// Example with three items: row 0 gets the first-item background and a divider after
			// it, row 1 gets the middle background and a divider, and row 2 gets the last
			// background with no divider, so dividers fall between rows.
			if (i == 0) {
				managerView.addView(createDivider());
				view.setBackgroundResource(R.drawable.about_first_item_selector);
			} else if (i < managerCount - 1) {
				managerView.addView(createDivider());
				view.setBackgroundResource(R.drawable.about_item_selector);
			} else {
				view.setBackgroundResource(R.drawable.about_last_item_selector);
			}
		}
		initProItems();
	}

	private void initProItems() {
		// The update-check item has flags 1 and so uses the version row layout. The rating item
		// uses the plain row.
		proItems.add(new ActionItem(-1, "检查更新",
				new UserCenterUpdateClick(this), 1, null));
		proItems.add(new ActionItem(-1, "给我们评价",
				new UserCenterRateClick(this)));

		int proCount = proItems.size();
		proView.setVisibility(View.VISIBLE);
		for (int i = 0; i < proCount; i++) {
			View view;
			if (proItems.get(i).flags == 0) {
				view = inflater.inflate(R.layout.user_center_item, null);
				ViewFinder f = new ViewFinder(view);
				view.setOnClickListener(proItems.get(i).listener);
				f.find(R.id.title_tv).setText(proItems.get(i).label);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				proView.addView(view);
			} else {
				view = inflater.inflate(R.layout.user_center_version_item, null);
				ViewFinder f = new ViewFinder(view);
				view.setOnClickListener(proItems.get(i).listener);
				f.find(R.id.title_tv).setText(proItems.get(i).label);
				f.find(R.id.extraText).setText("3.0.0.1").show();
				newVersionView = f.find(R.id.newText).getTextView();
				// Show the "new" mark when the stored latest version is newer than this build
				String version = preferences.getString("newVersion", "");
				if (version.compareTo("3.0.0.1") > 0) {
					newVersionView.setVisibility(View.VISIBLE);
				} else {
					newVersionView.setVisibility(View.GONE);
				}
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				proView.addView(view);
			}
			if (i == 0) {
				proView.addView(createDivider());
				view.setBackgroundResource(R.drawable.about_first_item_selector);
			} else if (i < proCount - 1) {
				proView.addView(createDivider());
				view.setBackgroundResource(R.drawable.about_item_selector);
			} else {
				view.setBackgroundResource(R.drawable.about_last_item_selector);
			}
		}
	}

	/**
	 * Shows DataConfig.loginType as the badge text when it is positive (for example, 3 shows "3"),
	 * and hides the badge for 0 or negative values.
	 */
	final void refreshOrderCount() {
		if (DataConfig.loginType > 0) {
			orderCountView.setVisibility(View.VISIBLE);
			orderCountView.setText(String.valueOf(DataConfig.loginType));
		} else {
			orderCountView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful result for request code 1 is handled, which is the code startLogin
		// passes to LoginActivity. Anything else, or a null intent, returns early.
		if (resultCode != RESULT_OK || requestCode != 1 || data == null) {
			return;
		}
		boolean loginSuccess = data.getBooleanExtra("loginSuccess", false);
		data.getBooleanExtra("noUser", false);
		if (loginSuccess) {
			data.getSerializableExtra("user");
			if (TextUtils.equals("order", pendingAction)) {
				OrderListActivity.start(this);
			} else if (TextUtils.equals("user", pendingAction)) {
				UserInfoActivity.open(this);
			}
		}
	}

	public final void startLogin(String action) {
		pendingAction = action;
		LoginActivity.startForResult(this, 1);
	}

	/**
	 * A fresh divider is created on each call, because a single view can be added to only one
	 * parent.
	 */
	private ImageView createDivider() {
		ImageView divide = new ImageView(this);
		divide.setBackgroundResource(R.drawable.edit_line);
		divide.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return divide;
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
