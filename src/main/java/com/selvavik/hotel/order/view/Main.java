/*
 * Splash entry screen. onCreate cancels the exit poll alarm, marks the app as started and records
 * the version string in preferences. It sends a once-per-day analytics event, then moves on to the
 * next screen after 800 ms. It also starts the updater, a hotel data load and a sync task. The
 * back key finishes the activity and kills the process.
 */
package com.selvavik.hotel.order.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.data.HotelDbHelper;
import com.selvavik.hotel.data.update.UpdateRunner;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.push.ExitPollAlarm;
import com.selvavik.hotel.task.LoadHotelsTask;
import com.selvavik.hotel.task.SyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Main extends HuoliActivity {
    public static int started = 0;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitPollAlarm.cancelExitPoll();
        Main.started = 1;
        this.preferences = getSharedPreferences("settings", 0);
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        AppInitializer.initApp(this);
        
        if ("3.0.0.1".compareTo(this.preferences.getString("latestversion", "")) > 0) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString("latestversion", "3.0.0.1");
            editor.commit();
        }
        SettingsStore.getBooleanSetting(this, "PUSH_ENABLE");
        String lastRun = SettingsStore.getStringSetting(this, "LAST_RUN", "");
		String lastRunSend = SettingsStore.getStringSetting(this, "LAST_RUN_SEND", "");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date current = new Date();
		String nowDate = sdf.format(current);
		// Logs at most once per day, and only on a second launch the same day: the first launch of
		// a day finds yesterday in LAST_RUN, and this line then stores today.
		if(TextUtils.equals(nowDate, lastRun) && !TextUtils.equals(nowDate, lastRunSend)) {
			AsyncLogger stats = HotelApp.getInstance().analytics;
        	stats.log("100");
        	SettingsStore.putStringSetting(this, "LAST_RUN_SEND", nowDate);
		}
        SettingsStore.putStringSetting(this, "LAST_RUN", nowDate);
        
        HotelApp.getInstance().postDelayed(new MainToHotelRunnable(this), 800);

        (new UpdateRunner()).execute(new Void[0]);
        
        HotelDbHelper dm = HotelApp.getInstance().dataManager;
		String lastUpdateCityDate = SettingsStore.getStringSetting(this, "LAST_UPDATE_CITY", "");
		int cityCount = dm.getCityCount();
		String date = "2012-4-1";
		// The stored update date is used only when the database already has cities; otherwise the
		// fixed fallback date is kept.
		if (cityCount > 0 && !TextUtils.isEmpty(lastUpdateCityDate)) {
			date = lastUpdateCityDate;
		}
		(new LoadHotelsTask(Main.this, null, date, 0, null)).execute(new Void[0]);
		(new SyncTask()).execute(new Void[0]);
    }

    

    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {

        if (arg0 == KeyEvent.KEYCODE_BACK) {
            this.finish();
             // killProcess does not return in the current process, so the super call below is not
             // reached after a back press.
             android.os.Process.killProcess(android.os.Process.myPid());
        }

        return super.onKeyDown(arg0, arg1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
