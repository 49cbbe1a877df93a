package com.selvavik.hotel.utility;

/**
 * Callback for the show-all-room-types button in the room list footer.
 */
public interface MoreRoomsListener {
	
	/**
	 * respond to the more rooms button.
	 */
	public void onMoreRooms();
}
