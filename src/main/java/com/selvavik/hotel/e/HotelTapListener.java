/*
 * Callback that HotelOverlay calls with the hotel of a tapped marker.
 */
package com.selvavik.hotel.e;

import com.selvavik.hotel.model.Hotel;

public interface HotelTapListener {
	void onHotelTap(Hotel hotel);
}
