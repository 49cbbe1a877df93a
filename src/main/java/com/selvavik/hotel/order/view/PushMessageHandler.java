/*
 * Turns a batch of push messages into system notifications. Message code 111 carries a
 * PushResponse. When its status is 1, each non-null message gets an intent chosen by its type, an
 * id shared by the notification and its PendingIntent, and a notification showing the payload
 * text. Other message codes are ignored.
 */
package com.selvavik.hotel.order.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.push.PushMessage;
import com.selvavik.hotel.push.PushResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PushMessageHandler extends Handler {

	final HotelApp app;
	/**
	 * Last notification id handed out; it is static, so every handler instance continues the same
	 * rising sequence.
	 */
	private static int lastId;
	
	PushMessageHandler(HotelApp app) {
		
		super();
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		Intent intent;
		PendingIntent pendingIntent;
		NotificationManager notificationManager;
		PushResponse response;
		String version, payload;
		Hotel hotel;
		long now;
		int type;
		
		switch (msg.what) {
			
			case 111:
				
				if (null != msg.obj) {
					
					response = (PushResponse)msg.obj;
					// This local name hides the app field, so intents are built from the singleton
					// instance.
					HotelApp app = HotelApp.getInstance();
					
					// A batch is handled only with status 1 and a non-empty message list;
					// otherwise nothing is posted.
					if (null != response && response.getStatus() == 1 && response.getMessages() != null && response.getMessages().size() > 0) {
						
						for (PushMessage pushMessage : response.getMessages()) {
							
							if (null != pushMessage) {
								
								// Each message has its own try block, so an exception in one, such
								// as a failed cast, skips only that message.
								try {
									
									type = pushMessage.getType();
									version = pushMessage.getVersion();
									payload = pushMessage.getPayload();
									
									switch (type) {
									
									// Type -1 continues the enclosing for loop, so no notification
									// is posted for it.
									case -1:
										continue;
									case 0:
										intent = new Intent(app, Main.class);
										break;
									case 1:
										
										// Type 1 needs a non-empty version as the promotion id.
										// Without one the intent stays null, and the notification
										// is still posted, with no PendingIntent.
										if (!TextUtils.isEmpty(version)) {
											
											intent = new Intent(app, PromotionActivity.class);
											intent.putExtra("activityId", version);
											intent.putExtra("from", 1);
										} else {
											
											intent = null;
										}
										break;
									case 2:
										
										// Type 2 treats a version longer than 3 characters as a
										// hotel code and opens its detail page for a one-night
										// stay starting today.
										if (!TextUtils.isEmpty(version) && version.length() > 3) {
											
											hotel = new Hotel();
											hotel.setCode(version);
											
											now = System.currentTimeMillis();
											SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
											String currentDate = formatter.format(new Date(now));
											// Check-out is now plus 86,400,000 ms (24 hours), both
											// formatted as yyyy-MM-dd in the default time zone.
											String tomorrowDate = formatter.format(new Date(now + 24 * 60 * 60 * 1000));
											
											hotel.setCheckIn(currentDate);
											hotel.setCheckOut(tomorrowDate);
											
											intent = new Intent(app, HotelDetail.class);
											intent.putExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL", hotel);
											intent.putExtra("isNullHotel", true);
											intent.putExtra("mode", 0);
										} else {
											
											intent = null;
										}
										break;
									case 3:
										
										// Type 3 opens the order list for an empty version, and
										// otherwise the detail of the order whose id is the
										// version.
										if (TextUtils.isEmpty(version)) {
											
											intent = new Intent(app, OrderListActivity.class);
										} else {
											
											intent = new Intent(app, OrderDetailActivity.class);
											intent.putExtra("oid", version);
											intent.putExtra("mode", 2);
										}
										break;
									case 4:
										// Type 4 passes the version as the hotel group. Types 0
										// and 6 and any unlisted type open the main screen.
										intent = new Intent(app, HotelActivity.class);
										intent.putExtra("hotelGroup", version);
										break;
									case 6:
										intent = new Intent(app, Main.class);
										break;
									default:
										intent = new Intent(app, Main.class);
									}
						
									notificationManager = (NotificationManager) HotelApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
						        		
									// One id per message, for its notification and its PendingIntent.
									int id = lastId = Math.max(lastId + 1, (int) System.currentTimeMillis());
									// The id above is the larger of lastId + 1 and the clock cast
									// to int; with lastId 100 and a cast value of 50, it becomes
									// 101.
									if (null != intent) {
						        		
										intent.putExtra("HUOLIACTIVITY_FROM_PUSH_EXTRA", true);
										// FLAG_ONE_SHOT lets this PendingIntent be sent only once,
										// and the per-message request code keeps it from matching
										// an earlier one.
										pendingIntent = PendingIntent.getActivity(HotelApp.getInstance(), id, intent, PendingIntent.FLAG_ONE_SHOT);
									} else {
										
										pendingIntent = null;
									}
									
									Notification notification = new Notification();
									notification.icon = R.drawable.logo;
									notification.when = System.currentTimeMillis();
									// Auto-cancel removes the notification when it is tapped, and
									// DEFAULT_ALL applies the default sound, vibration and lights.
									notification.flags = Notification.FLAG_AUTO_CANCEL;
									notification.defaults = Notification.DEFAULT_ALL;
									
									// An empty payload is replaced by a fixed message, which
									// serves as both the ticker and the body.
									if (TextUtils.isEmpty(payload)) {
										
										payload = "和驿订酒店来消息啦";
									}
									notification.tickerText = payload;
										
						    		notification.setLatestEventInfo(HotelApp.getInstance(),
						    				"和驿订酒店", payload, pendingIntent);
						    		notificationManager.notify(id, notification);
								} catch (Exception e) {
									
								}
							}
						}
					}
				}
				break;
		}
	} 
}
