/*
 * Reports a finished call on a background thread. It builds a GET URL from the global
 * configuration, the listener's hotel, optional device location and the call duration. It then
 * appends a short code taken from a digest of that URL, opens the connection and logs a "40:"
 * statistics event. Nothing happens when the listener has no hotel set.
 */
package com.selvavik.hotel.utility;

import android.location.Location;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.log.RequestIdGenerator;
import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.net.HttpFetcher;
import com.selvavik.hotel.push.MsgPoller;
import com.selvavik.hotel.service.HotelApiImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class DialUploadTask implements Runnable {
	String phone;
	final CallStateListener listener;
	RoomType model;

	public DialUploadTask(CallStateListener callStateListener, String phone, RoomType room) {
		this.listener = callStateListener;
		this.phone = phone;
		this.model = room;
	}

	@Override public final void run() {
		if (listener.hotelInfo != null) {
			StringBuilder urlParam = new StringBuilder();
			urlParam.append(HotelApiImpl.buildUrl("/hotel/Dial"));
			urlParam.append("?uid=").append(DataConfig.userId);
			urlParam.append("&source=").append(URLEncoder.encode(String.valueOf(DataConfig.lastKeyword)));
			urlParam.append("&hid=").append(listener.hotelInfo.getCode());
			urlParam.append("&htel=").append(phone);
			urlParam.append("&type=").append(CallStateListener.callType);
			Location location = DataConfig.locationService.getLastLocation();
			// Coordinates are sent only when a last location exists; otherwise both parameters are
			// left out.
			if (location != null) {
				urlParam.append("&curlat=").append(location.getLatitude());
				urlParam.append("&curlnt=").append(location.getLongitude());
			}
			urlParam.append("&full=").append(listener.hotelInfo.getLevel());
			urlParam.append("&hotellat=").append(listener.hotelInfo.getLatitude());
			urlParam.append("&hotellnt=").append(listener.hotelInfo.getLongitude());
			urlParam.append("&full=").append(listener.hotelInfo.getLevel());
			urlParam.append("&register=").append(DataConfig.isLoggedIn() ? "1" : "0");
			urlParam.append("&utel=");
			// If encoding fails, the parameter name stays in the URL with an empty value.
			try {
				String name = EncodingUtils.encodeText(DataConfig.userAgentName);
				urlParam.append(URLEncoder.encode(name, "UTF-8"));
			} catch (Exception e) {
			}
			// Whole seconds since setDialedNumber; for example, 95400 ms elapsed gives 95.
			urlParam.append("&talk=").append((System.currentTimeMillis() - CallStateListener.dialTime) / 1000);
			urlParam.append("&platform=Android");
			urlParam.append("&version=3.0.0.1");
			urlParam.append("&ptype=").append(URLEncoder.encode(DataConfig.packageName));
			urlParam.append("&imei=");
			try {
				urlParam.append(EncodingUtils.encodeUrlParam(DataConfig.deviceId));
			} catch (UnsupportedEncodingException e1) {
			}
			urlParam.append("&imsi=");
			try {
				urlParam.append(EncodingUtils.encodeUrlParam(DataConfig.channelId));
			} catch (UnsupportedEncodingException e) {
			}
			urlParam.append("&sesid=").append(RequestIdGenerator.requestId);
			//如果要使用room code标识上传数据。
			if (model != null) {
				try {
					urlParam.append("&rt=").append(EncodingUtils.encodeUrlParam(model.getCode()));
				} catch (UnsupportedEncodingException e) {
				}
			}
			urlParam.append("&token=").append(URLEncoder.encode(MsgPoller.getEncodedToken()));

			// The digest covers every parameter appended so far; characters 5 to 9, five in all,
			// become the code, and only when the digest is longer than 10 characters.
			String digest = DigestUtil.digest(urlParam.toString());
			boolean paramValid = digest != null & digest.length() > 10;
			if (paramValid) {
				digest = digest.substring(5, 10);
				urlParam.append("&code=").append(digest);
			}
			HttpFetcher conn = new HttpFetcher(listener.context, urlParam.toString());
			conn.openStream();

			//通知统计
			listener.statsRecorder.log("40:" + listener.hotelInfo.getCode() + ":" + listener.phoneNumber, true);
		}
	}

}
