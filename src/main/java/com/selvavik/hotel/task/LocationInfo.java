package com.selvavik.hotel.task;

import android.location.Location;

/**
 * Carries a location type, detail text and coordinates. The latitude and longitude setters create
 * the Location on first use, so callers can set coordinates without building one.
 */
public final class LocationInfo {
	
	public int type;
	
	public String detail;
	
	public Location location;
	
	public void setLatitude(double lat) {
		ensureLocation();
		
		this.location.setLatitude(lat);
	}

	/**
	 * Creates the Location with an empty provider name only when none exists, so a Location
	 * assigned directly is kept and updated.
	 */
	private void ensureLocation() {
		
		if (this.location == null) {
			this.location = new Location("");
		}
	}
	
	public void setLongitude(double lng) {
		ensureLocation();
		
		this.location.setLongitude(lng);
		
	}

	public String text;
	
}
