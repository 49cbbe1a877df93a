/*
 * Favorites list built on ListActivity. onCreate initialises the app, sets up the title bar and
 * long-click handling, then runs LoadProfileTask, whose FavoriteLoadCallback receives the result.
 * favorites and adapter are package fields shared with those listener and callback classes, and
 * both onListItemClick and removeFavorite index into favorites by list position. Back returns
 * RESULT_OK with the launching intent and leaves with a slide to the right. An analytics session
 * runs from onResume until onPause.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.FavoriteTask;
import com.selvavik.hotel.task.LoadProfileTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.LogoUtils;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

/**
 * 展示收藏列表
 * 
 */
public class FavoriteList extends ListActivity {
	FavoriteAdapter adapter;
	ArrayList<Hotel> favorites;
	private AsyncLogger statistics;
	private Intent    resultIntent;

	/**
	 * Overridden to return the adapter field rather than the adapter stored by ListActivity.
	 */
	@Override
	public ListAdapter getListAdapter() {
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInitializer.initApp(this);
		setContentView(R.layout.favorite_list);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("我的收藏");
		titleBar.setLeftListener(new FavoriteRefreshListener(this));
		// The launching intent is kept so it can be sent back unchanged as the result on Back.
		resultIntent = getIntent();
		statistics = HotelApp.getInstance().analytics;
		getListView().setOnItemLongClickListener(new FavoriteLongClickListener(this));

		new LoadProfileTask(this, getString(R.string.wait_content), new FavoriteLoadCallback(this)).execute();

	} // onCreate

	/**
	 * index is a position in favorites; RemoveFavoriteCallback is given the same index for when
	 * the task finishes.
	 */
	public final void removeFavorite(final int index) {

		Hotel hotel = favorites.get(index);
		// The hotel code is split with LogoUtils.dropLeadingCode and takeLeadingCode, and the two
		// pieces go to FavoriteTask as separate arguments.
		new FavoriteTask(this, "正在取消收藏...", 1, LogoUtils.dropLeadingCode(hotel.getCode()), LogoUtils.takeLeadingCode(hotel.getCode()), null, null, null, new RemoveFavoriteCallback(
				this, index)).execute();

		statistics.log("49");

	} // removeFavorite

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		com.flurry.android.FlurryAgent.logEvent("160");
		Hotel hotel = favorites.get(position);
		// A null entry shows a load-failure toast instead of opening HotelDetail.
		if (hotel != null) {
			HotelDetail.start(this, hotel, 0);
		} else {
			ToastUtil.makeToast(this, R.string.load_favorite_detail_fail).show();
		}
	} // onListItemClick

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	} // onActivityResult

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back sets the result and starts the exit animation, then still falls through to
		// super.onKeyDown.
		case KeyEvent.KEYCODE_BACK: {
			setResult(Activity.RESULT_OK, resultIntent);
			exitWithAnimation();
		}
		}
		return super
				.onKeyDown(keyCode, event);
	} // onKeyDown

	@Override
	protected void onResume() {

		super.onResume();
		// Session start and end are paired with onResume and onPause, so each visible period forms
		// one session.
		com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {

		super.onPause();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	/**
	 * Finishes first, then overrides the transition so the screen slides out to the right while
	 * the one below stays still.
	 */
	public final void exitWithAnimation() {
		finish();
		ActivityTransitions.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
	}

	public static void launch(Activity context) {
		context.startActivity(new Intent(context, FavoriteList.class));
		// 跳转动画为左侧划入
		ActivityTransitions.overrideTransition(context, R.anim.activity_left_show, R.anim.activity_nochange);

	} // launch

} // FavoriteList
