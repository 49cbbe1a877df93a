package com.selvavik.hotel.order.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.model.ReferralInfo;
import com.selvavik.hotel.model.SelfShareInfo;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.widget.DialogHelper;

final class HotelInfoCallback implements ResultCallback {

	final HotelActivity activity;
	
	HotelInfoCallback(HotelActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {}

	@Override
	public final void onResult(Object result, Exception exception) {
		
		HotelInfo2 data = null;
		ReferralInfo referral = null;
		SelfShareInfo self = null;
		String tips = "";
		
		data = (HotelInfo2)result;
		
		// Only a code 1 result is acted on. Anything else, including null, is ignored.
		if (null != data && data.getCode() == 1) {
			
			referral = data.getPrice();
			self = data.getRoom();
			tips = data.getRemark();
			
			if (null != referral) {
				
				// With an empty refer code, the district is stored. The loadPopupInfo path runs when
				// asset text is found, and showPopupInfo runs otherwise.
				if (TextUtils.isEmpty(referral.getReferCode())) {
					
					activity.savedText = data.getDistrict();
					String moneyCode = EncodingUtils.readAssetText(activity);
					
					if (!TextUtils.isEmpty(moneyCode)) {
						
						// An existing moneyCode is kept; the asset value only fills an empty one.
						// loadPopupInfo still receives the asset value.
						if (TextUtils.isEmpty(activity.moneyCode)) {
							
							activity.moneyCode = moneyCode;
						}
						HotelActivity.loadPopupInfo(activity, moneyCode, data);
					} else {
						
						HotelActivity.showPopupInfo(activity, data);
					}
				} else {
					
					// With a refer code present, an empty share code leads to showLoadedPopupInfo. The
					// dialog is shown only when remark text exists.
					if (null != self && TextUtils.isEmpty(self.getMoneyCode())) {
						
						activity.savedCode = data.getDistrict();
						HotelActivity.showLoadedPopupInfo(activity, data);
					} else {
						
						if (!TextUtils.isEmpty(tips)) {
							
							DialogHelper dialog = new DialogHelper(activity, (byte) 0);
							dialog.setMessage(tips);
							dialog.setPositiveButton("立刻就去", new ConfirmDialogListener(this));
							dialog.setNegativeButton("下次再说", new CancelDialogListener(this));
							dialog.show();
						}
					}
				}
			}
		}
	}
}
