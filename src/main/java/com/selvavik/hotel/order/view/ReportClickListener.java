package com.selvavik.hotel.order.view;

import android.view.View;

import com.selvavik.hotel.utility.CallStateListener;

final class ReportClickListener implements View.OnClickListener {

	final HotelDetail detail;
	
	short reportType;
	
    public ReportClickListener(HotelDetail hd) {
		this.detail = hd;
		// Type 2 is set before the phone dialog opens, so the call listener reads it.
		reportType = 2;
	}

	@Override
	public final void onClick(View view) {
		CallStateListener.setCallType(reportType);
		HotelDetail.showActionDialog(detail);
	}

}
