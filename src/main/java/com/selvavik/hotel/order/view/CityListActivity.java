/*
 * City picker started for a result. onCreate reads an optional ActivityTransition from the
 * "animate" extra, binds the list, an index scroll bar and item clicks, then starts CityLoadTask
 * with a progress dialog built around it. launch and exit use the same ActivityTransition for
 * entering and leaving. When none is given, they fall back to sliding in bottom-to-top and leaving
 * top-to-bottom.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.query.ViewFinder;
import com.selvavik.hotel.utility.ActivityTransition;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.IndexScrollBar;
import com.selvavik.hotel.widget.TitleBar;

/**
 * 城市列表界面
 * 
 */
public class CityListActivity extends HuoliActivity {
	ListView              cityList;
	private IndexScrollBar        indexScrollBar;
	CityLoadTask cityLoadTask;
	CustomProgressDialog loadingDialog;
	ActivityTransition animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first so that exit can reuse the caller's transition; it is null when launch was
		// given null.
		animation = (ActivityTransition) getIntent().getSerializableExtra("animate");
		setContentView(R.layout.citylist_activity);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("选择城市");
		titleBar.setLeftListener(new BackClickListener2(this));

		ViewFinder finder = new ViewFinder(this);
		this.cityList = finder.find(R.id.citylist).listView();
		finder.itemClicked(new CityItemClickListener(this));

		this.indexScrollBar = (IndexScrollBar) this.findViewById(R.id.scrollbar);
		this.indexScrollBar.setIndexChangeListener(new CityQueryListener(this));

		this.cityLoadTask = new CityLoadTask(this);
		// The dialog is built with the task before execute runs, so it already exists when the
		// task starts.
		this.loadingDialog = new CustomProgressDialog(this, R.string.wait_content, this.cityLoadTask);
		this.cityLoadTask.execute();

	} // onCreate

	@Override
	protected final void exit() {
		super.exit();
		if (animation != null) {
			animation.exitAnimation(this);
		} else {
			ActivityTransitions.overrideTransition(this, 0, R.anim.activity_top2bottom);
		}
	}

	/**
	 * requestCode identifies this picker's result for the caller; animate is both stored in the
	 * intent and applied here for entry.
	 */
	public static void launch(Activity context, int requestCode, ActivityTransition animate) {
		Intent data = new Intent(context, CityListActivity.class);
		data.putExtra("animate", animate);
		context.startActivityForResult(data, requestCode);
		if (animate != null) {
			animate.enterAnimation(context);
		} else {
			ActivityTransitions.overrideTransition(context, R.anim.activity_bottom2top, R.anim.activity_nochange);
		}
	} // launch

} // CityListActivity
