package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.log.RequestIdGenerator;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.utility.ShareHelper;

final class ShareClickListener
        implements View.OnClickListener {

	final HotelDetail detail;
	
    ShareClickListener(HotelDetail hdetail) {
		this.detail = hdetail;
	}

	@Override
	public final void onClick(View v) {
        // The log and the share both use the displayed hotel; the share is
        // shown with show().
        detail.statistics.log(EncodingUtils.joinNonNull("209:", detail.getHotel().getCode(), ":",
            RequestIdGenerator.requestId), false);
        com.flurry.android.FlurryAgent.logEvent("209");
        ShareHelper sh = new ShareHelper(detail);
        HotelDetail.shareHotel(sh, detail.hotel);
        sh.show();
	}

}
