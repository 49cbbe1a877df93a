/*
 * Projection for the hotels table; the schema's hotelGroup and dayroom_bed columns aren't listed,
 * so queries using it don't return them.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class HotelTable implements BaseColumns {
	public static String[] columns = { 
		"_id", 
		"groupId", 
		"shortId", 
		"hotelId", 
		"rediusId", 
		"shortName", 
		"address", 
		"latitude", 
		"longtitude", 
		"status", 
		"minPrice", 
		"minpriceDec", 
		"dayroom_price", 
		"dayroom_unit", 
		"WIFI", 
		"PARKING", 
		"SUBWAY" };
	}
