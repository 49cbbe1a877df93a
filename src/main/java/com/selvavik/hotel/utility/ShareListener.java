package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.Hotel;

/**
 * A callback interface for to implement share click event.
 * 
 */
public interface ShareListener {
	
	/**
	 * A hook method when share view clicked.
	 * 
	 * @param hotel The hotel item related.
	 */
	public void onShareHotel(Hotel hotel);
}
