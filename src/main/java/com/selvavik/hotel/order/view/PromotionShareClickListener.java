/*
 * Opens a share chooser for the current promotion. It builds a ShareHelper whose text, Weibo, SMS
 * and link fields all take the promotion's city value, then offers two entries: Sina Weibo and
 * SMS.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.utility.ShareHelper;

final class PromotionShareClickListener implements View.OnClickListener {
    final PromotionActivity activity;

    PromotionShareClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ShareHelper shareHelper = new ShareHelper(activity);

        // Reads activity.promotion, which PromotionResponseCallback sets on a status-1 reply.
        String city = activity.promotion.getCity();
        shareHelper.extraText = city;
        shareHelper.weiboText = city;
        shareHelper.smsText = city;
        shareHelper.linkUrl = city;
        String[] itemsForShowing = new String[] { "分享到新浪微博", "分享到短信" };
        shareHelper.setItems(itemsForShowing);
        shareHelper.show();
    }
}
