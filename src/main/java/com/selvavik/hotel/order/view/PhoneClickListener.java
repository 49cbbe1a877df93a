/*
 * Dials a number tied to the hotel after logging the tap. Type 0 takes the number from the hotel's
 * review URL field and type 1 from its image URL field. In mode 0 the log joins statCode, the
 * number and the request id; other modes log "128" with the request id. The call state is watched
 * before the dialer opens.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvavik.hotel.log.RequestIdGenerator;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.widget.ToastUtil;

final class PhoneClickListener implements View.OnClickListener{ 

	final HotelDetail detail;
	int type; //0 为酒店电话，1是网点电话
	
	public PhoneClickListener(HotelDetail hd, int type){
		this.detail = hd;
		this.type = type;
	}
	
	@Override
	public final void onClick(View v) {
		if (detail.hotel != null) {
			// For a type other than 0 or 1, nothing is logged and the dialer gets a bare "tel:"
			// URI.
			String phoneNumber = "";
			if (this.type == 0){
				phoneNumber = detail.hotel.getReviewUrl();
				if (detail.mode == 0) {
					// statCode is the value DetailLoadCallback last set, "31" or "139".
					detail.statistics.log(EncodingUtils.joinNonNull(detail.statCode, ":", phoneNumber, ":", RequestIdGenerator.requestId), false);
					com.flurry.android.FlurryAgent.logEvent(detail.statCode);
				} else {
					detail.statistics.log(EncodingUtils.joinNonNull("128", ":", RequestIdGenerator.requestId), false);
					com.flurry.android.FlurryAgent.logEvent("128");
				}
			} else if (this.type == 1){
				phoneNumber = detail.hotel.getImageUrl();
				if (detail.mode == 0) {
					detail.statistics.log(EncodingUtils.joinNonNull(detail.statCode, ":", phoneNumber, ":", RequestIdGenerator.requestId), false);
					com.flurry.android.FlurryAgent.logEvent(detail.statCode);
				} else {
					detail.statistics.log(EncodingUtils.joinNonNull("128", ":", RequestIdGenerator.requestId), false);
					com.flurry.android.FlurryAgent.logEvent("128");
				}
			}
			
			// Call-state watching starts before the dial intent is sent.
			HotelDetail.listenCallState(detail, phoneNumber);
			
			// ACTION_DIAL only opens the dialer. If it cannot start, for example when no app
			// handles tel URIs, a toast is shown instead.
			try {
				Uri uri = Uri.parse((new StringBuilder("tel:")).append(phoneNumber).toString());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				detail.startActivity(intent);
			} catch (Exception e) {
				ToastUtil.makeToast(detail,
				                               R.string.no_dial_support).show();
			}
		}
	}

}
