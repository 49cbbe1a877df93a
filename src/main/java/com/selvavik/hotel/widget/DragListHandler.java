/*
 * Main-thread handler for a HotelDragList. Message code 1000 runs doAnimation, and any other code
 * is ignored.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

//处理接收到的消息
final class DragListHandler extends Handler {
	final HotelDragList dragList;

	DragListHandler(HotelDragList dragList) {
		this.dragList = dragList;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			dragList.doAnimation();
			break;
		}
	}
}
