/*
 * Runs the exit cleanup. Before the background step it clears DataConfig.isFirstLaunch and asks
 * HotelApp to exit. In the background it stores the user id in the "settings" preferences and
 * flushes the analytics logger.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.HotelApp;

final class ClearCacheTask extends AsyncTask {
  private final ExitHandler exitHandler;

  @Override
  protected final Object doInBackground(Object[] params) {
    SharedPreferences settings = exitHandler.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = settings.edit();
    // A user id of zero or less is not written, so any earlier stored "uid" stays unchanged.
    if (DataConfig.userId > 0) {
      edit.putInt("uid", DataConfig.userId);
    }
    edit.commit();
    exitHandler.analytics.flush();
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
  }

  public ClearCacheTask(ExitHandler exitHandler) {
    this.exitHandler = exitHandler;
  }

  /**
   * Runs on the main thread before doInBackground, so exitApp is called before the preferences
   * write and the flush.
   */
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    DataConfig.isFirstLaunch = false;
    ((HotelApp) exitHandler.activity.getApplication()).exitApp();
  }
}
