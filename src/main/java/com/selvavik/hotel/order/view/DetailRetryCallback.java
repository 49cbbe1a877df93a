package com.selvavik.hotel.order.view;

import com.selvavik.hotel.utility.MoreRoomsListener;

final class DetailRetryCallback implements MoreRoomsListener {
	
	final HotelDetail detail;

    DetailRetryCallback(HotelDetail hoteldetail) {
        super();
        detail = hoteldetail;
    }
	@Override
	public final void onMoreRooms() {
		// Called when the list asks for more rooms; the room list folds or unfolds.
		detail.roomAdapter.toggleExpand();
	}

}
