/*
 * Opens a share sheet for the order when its getPriceDetail config has params; otherwise the click
 * does nothing. The text, link, title and base URL come from that params map. The location is
 * converted from GCJ to Baidu coordinates before it is attached.
 */
package com.selvavik.hotel.order.view;

import android.location.Location;
import android.view.View;

import com.selvavik.hotel.location.CoordinateConverter;
import com.selvavik.hotel.model.WeixinConfig;
import com.selvavik.hotel.utility.ShareHelper;

final class ShareOrderClickListener2 implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareOrderClickListener2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareHelper share;
        WeixinConfig config = this.activity.order.getPriceDetail();

        if (config != null && config.getParams() != null) {
            share = new ShareHelper(this.activity);
            String weiboText = config.getParams().get("weibo");
            // The "weibo" param serves as the SMS, Weibo and extra text alike.
            share.smsText = weiboText;
            share.weiboText = weiboText;
            share.extraText = weiboText;
            share.wechatShareType = 0;
            share.linkUrl = config.getParams().get("weixin");
            share.shareTitle = config.getParams().get("weixintitle");
            share.baseUrl = config.getParams().get(WeixinConfig.WEIXIN_URL_KEY);

            share.setItems(new String[]{"分享到微信",
                    "分享到微信朋友圈",
                    "分享到新浪微博",
                    "分享到短信"});
            share.loadThumbnail(this.activity.order.getHotelId());

            Location location = new Location("");
            // Latitude and longitude are read from the order's unitPrice and discount fields, the
            // same pair ShareBookingClickListener uses.
            location.setLatitude(this.activity.order.getUnitPrice());
            location.setLongitude(this.activity.order.getDiscount());
            Location baiduLocation = CoordinateConverter.toBaiduFromGcj(location);

            share.caption = this.activity.order.getHotelName();
            share.location = baiduLocation;
            share.extraUrl = OrderDetailActivity.getEmptyText();
            share.show();
        }
    }
}
