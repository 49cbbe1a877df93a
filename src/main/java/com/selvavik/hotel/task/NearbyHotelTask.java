/*
 * Searches hotels near the device on a background thread. It reads the last known location when a
 * location service exists, then calls hotelService.getHotel with city, coordinates, dates, room
 * type, brand and the optional sort, filter and extra values. The reply and any caught exception
 * go to the listener.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.location.Location;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

public final class NearbyHotelTask extends ProgressTask {

	Exception error;
	ResultCallback listener;

	String city;
	String checkOut;
	String checkIn;
	String roomType;
	String brand;
	String sort;
	String filter;
	String extra;

	/**
	 * Stays 0 when there is no location service or no last location, so the search is sent with
	 * coordinates 0, 0.
	 */
	private double latitude = 0d;
	private double longitude = 0d;

	@Override
	protected final Object run(Object[] params) {
		return fetchNearby();
	}

	@Override
	protected final void postResult(Object result) {
		ApiResponse resp = (ApiResponse) result;
		if (listener != null) {
			listener.onResult(resp, error);
		}
	}

	/**
	 * The constructor takes checkOut before checkIn, the same order getHotel receives them.
	 */
	public NearbyHotelTask(Context context, String cont, String city, String checkOut,
			String checkIn, String roomType, String brand, ResultCallback listener) {
		super(context, cont);
		this.city = city;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		this.roomType = roomType;
		this.brand = brand;
		this.listener = listener;
	}

	/**
	 * Call this before execute, since the values are read on the background thread. If it is never
	 * called, all three reach getHotel as null.
	 */
	public final void setFilters(String sort, String filter, String extra) {
		this.sort = sort;
		this.filter = filter;
		this.extra = extra;
	}

	private ApiResponse fetchNearby() {
		Location l = DataConfig.locationService == null ? null : DataConfig.locationService.getLastLocation();
		if (l != null) {
			latitude = l.getLatitude();
			longitude = l.getLongitude();
		}
		ApiResponse response = null;
		try {
			response = DataConfig.hotelService.getHotel(city, latitude,
					longitude, checkOut, checkIn, roomType, brand,
					sort, filter, extra);
		} catch (Exception e) {
			error = e;
		}
		return response;
	}
}
