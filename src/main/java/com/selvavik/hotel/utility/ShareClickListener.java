/*
 * Handles taps in the share dialog. It compares the tapped row with the ShareHelper's channel
 * indices, logs a Flurry event, and starts the matching share: the Weibo screen, the SMS composer,
 * or WeChat to a friend or to moments. It uses the text, link, title, thumbnail and bitmap stored
 * on that ShareHelper. The dialog is dismissed after every tap, even when nothing was sent.
 */
package com.selvavik.hotel.utility;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.ShareWeiboActivity;

/**
 * 分享框点击事件监听
 */
final class ShareClickListener implements DialogInterface.OnClickListener {

    final ShareHelper share;

    ShareClickListener(ShareHelper share) {
        this.share = share;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Indices are checked in order. A channel left at -1 by setItems matches no row.
        if (which == share.weiboIndex) {//分享到微博
            FlurryAgent.logEvent("203");

            ShareWeiboActivity.start(share.context, share.weiboText);
        }
        //分享到短信
        else if (which == share.smsIndex) {

            FlurryAgent.logEvent("205");


            // An "smsto:" URI with no number opens a composer with sms_body prefilled. Exceptions
            // are ignored, so if nothing can handle the intent, the tap does nothing.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", share.smsText);

            try {
                share.context.startActivity(sendIntent);

            } catch (Exception ex) {
            }
        } else if (which == share.wechatIndex) { // 微信 好友分享
            FlurryAgent.logEvent("202");


            // The link form needs a non-empty baseUrl. With type 0 and an empty baseUrl, no other
            // branch matches, so nothing is shared.
            if (share.wechatShareType == 0 && !TextUtils.isEmpty(share.baseUrl)) { // link
                StringBuilder WXbaseUrl = new StringBuilder(share.baseUrl);

                // Parameters are joined with "?" or "&" depending on whether baseUrl already has a
                // query. For example, a base ending in "?id=5" gains "&p=Android&v=…&u=" followed
                // by the user id.
                if (!share.baseUrl.contains("?")) {
                    WXbaseUrl.append("?p=");
                } else {
                    WXbaseUrl.append("&p=");
                }

                WXbaseUrl.append("Android");
                WXbaseUrl.append("&v=3.0.0.1");
                WXbaseUrl.append("&u=").append(DataConfig.userId);

                String WXUrl = WXbaseUrl.toString();
                // linkUrl goes second and the tagged URL fifth. The final 0 is what the friend
                // branch passes, while the moments branch passes 1.
                WeChatShare.shareWebpage(share.context, share.linkUrl,
                        share.shareTitle, share.thumbnailBytes, WXUrl, 0);

            } else if (share.wechatShareType == 1 && !TextUtils.isEmpty(share.linkUrl)) { // text
                // Type 1 sends linkUrl as plain text, and only when it is non-empty.
                WeChatShare.shareText(share.context, share.linkUrl, 0);

            } else if (share.wechatShareType == 2) { // image
                // Type 2 sends the helper's bitmap together with the thumbnail bytes; any other
                // type value shares nothing.
                WeChatShare.shareImage(share.context, share.bitmap,
                        share.thumbnailBytes, 0);
            }

        } else if (which == share.momentsIndex) { // 微信 朋友圈分享
            // Mirrors the friend branch, but reads momentsShareType and passes 1 as the final
            // argument.
            FlurryAgent.logEvent("SHARE_WEIXIN_PYQ");


            if (share.momentsShareType == 0 && !TextUtils.isEmpty(share.baseUrl)) { // link

                StringBuilder WXbaseUrl = new StringBuilder(share.baseUrl);

                if (!share.baseUrl.contains("?")) {
                    WXbaseUrl.append("?p=");
                } else {
                    WXbaseUrl.append("&p=");
                }

                WXbaseUrl.append("Android");
                WXbaseUrl.append("&v=3.0.0.1");
                WXbaseUrl.append("&u=").append(DataConfig.userId);

                String WXUrl = WXbaseUrl.toString();

                WeChatShare.shareWebpage(share.context, share.linkUrl,
                        share.shareTitle, share.thumbnailBytes, WXUrl, 1);

            } else if (share.momentsShareType == 1 && !TextUtils.isEmpty(share.linkUrl)) { // text
                WeChatShare.shareText(share.context, share.linkUrl, 1);

            } else if (share.momentsShareType == 2) { // image

                WeChatShare.shareImage(share.context, share.bitmap,
                        share.thumbnailBytes, 1);
            }

        }

        //关闭对话框
        dialog.dismiss();
    }
}
