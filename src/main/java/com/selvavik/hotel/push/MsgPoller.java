/*
 * Holds a lazily created singleton that runs one PushThread for scheduling FetchMsgTask pulls. It
 * also builds a device token that is cached for the life of the process.
 */
package com.selvavik.hotel.push;

import android.text.TextUtils;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.utility.DigestUtil;
import com.selvavik.hotel.utility.EncodingUtils;

import java.io.UnsupportedEncodingException;

public final class MsgPoller {
  private static String token;
  private static MsgPoller instance;
  PushThread pollThread;

  private MsgPoller() {
  }

  public static MsgPoller getInstance() {
    if (instance == null) {
      instance = new MsgPoller();
    }
    return instance;
  }

  public static String getEncodedToken() {
    String encoded = "";
    try {
      encoded = EncodingUtils.encodeText(buildToken());
    } catch (UnsupportedEncodingException e) {
    }
    return encoded;
  }

  public static String buildToken() {
    // Built once from v2_ and a digest of the device id, the last keyword and a fixed salt; later
    // changes to those values do not alter the cached token.
    if (TextUtils.isEmpty(token)) {
      token = EncodingUtils.joinNonNull(new Object[] {"v2_", DigestUtil.digest(EncodingUtils.joinNonNull(DataConfig.deviceId, DataConfig.lastKeyword, "YOUR_TOKEN_SALT"))});
    }
    return token;
  }

  public final void startPolling() {
    // A thread is started only when none exists or the previous one has ended, so repeated calls
    // reuse the running one.
    if (pollThread == null || !pollThread.isAlive()) {
      pollThread = new PushThread("pollingMsg");
      pollThread.start();
    }
    pollThread.schedulePull(new FetchMsgTask());
  }

  public final void stopPolling() {
    // startPolling must have run first, since pollThread is null until then.
    pollThread.cancelPendingPull();
  }
}
