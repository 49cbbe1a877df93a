/*
 * Base activity that the other screens extend. It registers a receiver for the app-wide exit
 * broadcast, initializes the app, locks portrait orientation and runs message polling only while
 * the screen is resumed. It keeps an analytics session open from onStart to onStop and caches
 * progress dialogs by message ID, dismissing them all in onDestroy. The back key goes through
 * exit() so that subclasses can add their own transitions.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.push.MsgPoller;
import com.selvavik.hotel.task.AsyncTaskBase;
import com.selvavik.hotel.widget.CustomProgressDialog;

public class HuoliActivity extends Activity {
	private static int STATE_RESUMED = 1;
	private static int STATE_PAUSED = 2;
	private static int STATE_STOPPED = 3;
	
	/**
	 * Stays 0 until the first onResume; only onResume and onPause change it afterwards.
	 */
	protected int state = 0;
	BroadcastReceiver exitReceiver = new FinishReceiver(this);
	private SparseArray<CustomProgressDialog> dialogs;
	
	/**
	 * The dialog is created only on the first request for an ID, so a later call with the same ID
	 * returns the cached dialog and ignores the new message and task.
	 */
	public final CustomProgressDialog obtainDialog(int messageID, String message, AsyncTaskBase<?, ?, ?> task) {
		if (this.dialogs == null) {
			this.dialogs = new SparseArray<CustomProgressDialog>(1);
		}
		CustomProgressDialog dialog = this.dialogs.get(messageID);
		if (dialog == null) {
			dialog = new CustomProgressDialog(this, message, task);
			this.dialogs.put(messageID, dialog);
		}

		return dialog;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; both calls must stay paired, or
		// unregistering throws or the receiver leaks.
		registerReceiver(exitReceiver, new IntentFilter("com.selvavik.hotel.view.HotelApp.exit"));
		AppInitializer.initApp(this);
		this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		state = STATE_RESUMED;
		MsgPoller.getInstance().startPolling();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		try{
			Intent intent = getIntent();
			// The push extra defaults to false, so the event is logged only for intents that are
			// explicitly flagged.
			if(intent.getBooleanExtra("HUOLIACTIVITY_FROM_PUSH_EXTRA", false)){
				FlurryAgent.logEvent("212");
			}
		}catch(Exception e){
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		state = STATE_PAUSED;
		// Polling is stopped whenever the screen leaves the foreground, so it runs only between
		// onResume and onPause.
		MsgPoller.getInstance().stopPolling();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.exitReceiver);

		// Showing dialogs are dismissed before the window goes away; clearing the array afterwards
		// makes any later obtainDialog build fresh dialogs.
		final SparseArray<CustomProgressDialog> arrays = this.dialogs;
		if (arrays != null) {
			final int end = arrays.size();
			for (int i = 0; i < end; i++) {
				CustomProgressDialog dialog = arrays.valueAt(i);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			this.dialogs = null;
		}
	}
	
	protected void exit() {
		this.finish();
	}

	/**
	 * True only between onResume and the next onPause.
	 */
	public final boolean isStateResumed() {
		return state == STATE_RESUMED;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and routed through exit(), so subclass overrides with
			// animations run instead of the default back handling.
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
