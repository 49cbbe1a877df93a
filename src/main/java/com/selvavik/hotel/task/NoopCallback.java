/*
 * SyncTask's default listener. Both callbacks are empty and ignore their arguments.
 */
package com.selvavik.hotel.task;

final class NoopCallback implements ResultCallback {
  private final SyncTask sync;

  NoopCallback(SyncTask sync) {
    this.sync = sync;
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final void onResult(Object data, Exception error) {
  }
}
