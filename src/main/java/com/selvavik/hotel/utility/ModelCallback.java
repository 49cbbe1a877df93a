/*
 * Receives one RoomType result from whoever is given the callback.
 */
package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.RoomType;

public interface ModelCallback {
	void onResult(RoomType room);
}
