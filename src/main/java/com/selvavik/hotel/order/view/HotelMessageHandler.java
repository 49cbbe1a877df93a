/*
 * Handles two message codes for the hotel activity: 0 dismisses a showing loading dialog and opens
 * the hotel list, and 1 hides the container panel. Other codes do nothing.
 */
package com.selvavik.hotel.order.view;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.widget.DismissCallback;

final class HotelMessageHandler extends Handler {

	final HotelActivity activity;
	
	HotelMessageHandler(HotelActivity activity) {
		
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		
			case 0:
			
				if (null != this.activity.loadingDialog && this.activity.loadingDialog.isShowing()) {
					
					this.activity.loadingDialog.dismiss();
				}
				
				// The list page is not started while activityState is 3, though the dialog is
				// still dismissed.
				if (this.activity.activityState != 3) {
					
					HotelListNewActivity.start(this.activity, this.activity.sortType);
				} 
				break;
			case 1:
				
				if (null != this.activity.container) {
					
					// hidePanel runs only when the container state is not 0, and it gets no
					// dismiss callback.
					if (this.activity.container.getState() != 0) {
						
						this.activity.container.hidePanel((DismissCallback) null);
					}
				}
				break;
		}
	} 
}
