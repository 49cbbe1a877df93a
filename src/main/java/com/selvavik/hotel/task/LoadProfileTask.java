/*
 * Calls hotelService.getFavorites on a background thread behind the progress dialog and passes the
 * reply with any caught exception to the listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

public final class LoadProfileTask extends ProgressTask {

  Exception error;
  ResultCallback listener;

  public LoadProfileTask(Context context, String msg,
                         ResultCallback listener) {
    super(context, msg);
    this.listener = listener;
  }

  @Override
  protected final void postResult(Object result) {
    if (listener != null) {
      // Passed on without a cast, so the listener receives whatever object run returned, or null
      // after a failure.
      listener.onResult(result, error);
    }
  }

  @Override
  protected final Object run(Object... params) {
    ApiResponse response = null;
    try {
      response = DataConfig.hotelService.getFavorites();
    } catch (Exception e) {
      error = e;
    }
    return response;
  }
}
