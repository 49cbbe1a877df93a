/*
 * Sends webpage, text or image shares through the WeChat SDK. Each method creates an IWXAPI with
 * appId, registers it, wraps the content in a WXMediaMessage, tags a SendMessageToWX.Req with a
 * transaction string and sends it. The scene argument picks the target, with 1 and 0 as listed in
 * the method docs.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public final class WeChatShare { 
	
	/**
	 * Public and mutable. Every share call reads it, so it must hold the registered app id before
	 * the first share.
	 */
	public static String appId = "YOUR_WECHAT_APP_ID";

	/**
	 * 图文分享
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            网页地址
	 * @param title
	 *            消息标题
	 * @param thumbData
	 *            缩略图数据
	 * @param description
	 *            消息描述
	 * @param scene
	 * 			   分享方向 1(朋友圈) 0(会话)
	 */
	public static void shareWebpage(Context context, String description, String title, byte[] thumbData, String url, int scene) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description = description;
		// In scene 1, title and description are swapped, so the description text is sent as the
		// message title.
		if(scene == 1){
			msg.title = description;
			msg.description = title;
		}
		msg.thumbData = thumbData;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("webpage");
		req.message = msg;
		req.scene = scene;

		api.sendReq(req);
	}

	/**
	   * 文本分享
	   * 
	   * @param context
	   *            上下文
	   * @param txtSum
	   *            数据内容
	   * @param scene
	   * 		       分享方向 1(朋友圈) 0(会话)
	   */
	public static void shareText(Context context, String txtSum,
				 int scene) {
		
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
		
		WXTextObject textObj = new WXTextObject();
		textObj.text = txtSum;
		
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = txtSum;
		// Only scene 1 sets a title. For other scenes the title stays unset, and the text goes
		// into both the description and the text object.
		if(scene == 1){
			msg.title = txtSum;
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("text");
		req.message = msg;
		// 0分享到微信 1分享到朋友圈
		req.scene = scene;
		
		api.sendReq(req);
	}
	
	/**
	 * 图片分享
	 * 
	 * @param context
	 *            上下文
	 * @param bitmap
	 *            图片
	 * @param thumbData
	 *            缩略图数据
	 * @param scene
	 * 		       分享方向 1(朋友圈) 0(会话)
	 */
	public static void shareImage(Context context, Bitmap bitmap, byte[] thumbData, int scene) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);

		// The full bitmap goes into the image object, while thumbData is sent separately as
		// thumbnail bytes.
		WXImageObject imgObj = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.thumbData = thumbData;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("img");
		req.message = msg;
		req.scene = scene;

		api.sendReq(req);
	}

	/**
	 * Appends the current time in milliseconds to the type, giving "img" followed by the clock
	 * value, for example. Two calls with the same type in the same millisecond get the same
	 * string.
	 */
	private static String createTransaction(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

}
