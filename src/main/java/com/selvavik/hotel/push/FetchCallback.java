/*
 * Result hook that FetchMsgTask calls with true after posting a response, or with false when the
 * fetch throws.
 */
package com.selvavik.hotel.push;

public abstract interface FetchCallback {
  public abstract void onComplete(boolean paramBoolean);
}
