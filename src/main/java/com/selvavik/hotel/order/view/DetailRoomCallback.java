/*
 * Shares a hotel from the room list. It logs the event with the code of the detail's current
 * hotel, fills a ShareHelper with the hotel argument and opens its dialog.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.utility.ShareListener;

final class DetailRoomCallback implements ShareListener {
	
	final HotelDetail detail;

    DetailRoomCallback(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onShareHotel(Hotel hotel) {
		// The log reads detail.getHotel(), while the share below uses the hotel argument.
		this.detail.statistics.log((new StringBuilder("36:")).append(detail.getHotel().getCode()).toString());
        ShareHelper sh = new ShareHelper(detail);
        HotelDetail.shareHotel(sh, hotel);
        sh.showDialog(false);
	}

}
