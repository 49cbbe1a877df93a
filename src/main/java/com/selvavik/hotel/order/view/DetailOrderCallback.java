/*
 * Routes a chosen room. For a selected hotel it orders the room at once. Otherwise it parks the
 * room on the phone listener, sets call type 1 and opens the action dialog.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.utility.CallStateListener;
import com.selvavik.hotel.utility.ModelCallback;

final class DetailOrderCallback implements ModelCallback {
	
	final HotelDetail detail;
	
    DetailOrderCallback(HotelDetail hoteldetail) {
        super();
        detail = hoteldetail;
    }

	@Override
	public final void onResult(RoomType room) {
		if (detail.hotel.isSelected()) {
            HotelDetail.orderRoom(this.detail, room);
        } else {
        	detail.phoneListener.setPendingModel(room);
        	// This sets 1; ReportClickListener sets 2 through the same static setter.
        	CallStateListener.setCallType((short) 1);
        	HotelDetail.showActionDialog(detail);
        }
	}

}
