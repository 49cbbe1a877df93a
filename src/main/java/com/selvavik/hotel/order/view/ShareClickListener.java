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
        // The log uses the displayed hotel's code, but the share is built from orderHotel and
        // shown with show().
        detail.logger.log(EncodingUtils.concat("209:", detail.getHotel().getCode(), ":",
            RequestIdGenerator.requestId), false);
        com.flurry.android.r.b("209");
        ShareHelper sh = new ShareHelper(detail);
        HotelDetail.prepareShare(sh, detail.orderHotel);
        sh.show();
	}

}
