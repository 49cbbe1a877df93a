/*
 * Runnable that fetches push messages from the server, posts the response to the app handler as
 * message 111, then reports success or failure to an optional FetchCallback. MODReceiver runs it
 * on a new thread, and MsgPoller hands it to its PushThread.
 */
package com.selvavik.hotel.push;

import android.os.Message;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.data.DataConfig;

public final class FetchMsgTask implements Runnable {
  FetchCallback callback;

  public FetchMsgTask() {
  }

  public FetchMsgTask(FetchCallback c) {
    this.callback = c;
  }

  @Override
  public final void run() {
    try {
      AppInitializer.initDeviceInfo(HotelApp.getInstance());
      PushResponse resp = DataConfig.hotelService.getPushServer();
      Message msg = Message.obtain(HotelApp.getInstance().getHandler(), 111, resp);
      String info = "get a msg:" + resp.toString();
      HotelApp.getInstance().sendMessage(msg);
      if (this.callback != null)
        this.callback.onComplete(true);
    } catch (Exception e) {
      if (this.callback != null)
        this.callback.onComplete(false);
    }
  }
}
