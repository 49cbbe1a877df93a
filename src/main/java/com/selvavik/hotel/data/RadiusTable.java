/*
 * Projection naming all eight columns of the radius table created in HotelDatabaseHelper.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class RadiusTable implements BaseColumns {
 public static String[] columns = { 
	 "_id", 
	 "radius",	
	 "lat",
	 "lnt",
	 "cache_time", 
	 "hotelTime",
	 "check_date", 
	 "isbooking" 
}; }
