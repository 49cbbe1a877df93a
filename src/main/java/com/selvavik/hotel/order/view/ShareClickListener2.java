/*
 * Opens the share chooser for a booked order with four share targets. The order result fills the
 * share content. The caption is set to the hotel name, and a location converted to Baidu
 * coordinates is attached before the chooser is shown.
 */
package com.selvavik.hotel.order.view;

import android.location.Location;
import android.view.View;
import com.selvavik.hotel.location.CoordinateConverter;
import com.selvavik.hotel.model.ShareDetail;
import com.selvavik.hotel.utility.ShareHelper;

final class ShareClickListener2 implements View.OnClickListener {
    final OrderConfirmActivity activity;
    ShareDetail orderResult;

    public ShareClickListener2(OrderConfirmActivity orderConfirmActivity, ShareDetail shareDetail) {
        this.activity = orderConfirmActivity;
        this.orderResult = shareDetail;
    }

    @Override
    public final void onClick(View v) {
    	ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.setItems(new String[]{"分享到微信", "分享到微信朋友圈", "分享到新浪微博", "分享到短信"});
        // The result fills the share text using the order's hotel id. The caption, location and
        // extra URL are set after this call.
        orderResult.fillShareContent(shareHelper, activity.order.getHotelId());
        Location gcjLocation = new Location("");
        gcjLocation.setLatitude(activity.order.getUnitPrice());
        gcjLocation.setLongitude(activity.order.getDiscount());
        // The two order values go in as latitude and longitude. CoordinateConverter maps them from
        // the GCJ frame to the Baidu frame.
        Location baiduLocation = CoordinateConverter.toBaiduFromGcj(gcjLocation);
        shareHelper.caption = activity.order.getHotelName();
        shareHelper.location = baiduLocation;
        shareHelper.extraUrl = OrderDetailActivity.getEmptyText();
        shareHelper.show();
    }
}
