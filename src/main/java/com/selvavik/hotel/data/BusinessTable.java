/*
 * Converts Place objects to and from business_table rows. toContentValues builds insert values,
 * and fromCursor rebuilds a Place from the cursor's current row. Both return null for null input.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selvavik.hotel.model.Place;

public final class BusinessTable implements BaseColumns {
	public static String[] columns = { "_id", "CITY", "BUSINESS_NAME",
			"LAT", "LNT" }; 
		
	/**
	 * The Place image URL is stored under CITY, and fromCursor reads CITY back into the image URL,
	 * so a change to this pairing must be made in both methods.
	 */
	public static ContentValues toContentValues(Place paramSystemZone) {
		ContentValues localContentValues = null;
		if (paramSystemZone != null) {
			localContentValues = new ContentValues();
			localContentValues.put("CITY", paramSystemZone.getImageUrl());
			localContentValues.put("BUSINESS_NAME",
					paramSystemZone.getName());
			localContentValues.put("LAT", Double.valueOf(paramSystemZone
					.getLatitude()));
			localContentValues.put("LNT", Double.valueOf(paramSystemZone
					.getLongitude()));

		}
		return localContentValues;
	}

	public static Place fromCursor(Cursor paramCursor) {
		Place localSystemZone = null;
		
		if (paramCursor != null) {
			localSystemZone = new Place();
			int index = paramCursor.getColumnIndex("CITY");
			String imageUrl = paramCursor.getString(index);
			localSystemZone.setImageUrl(imageUrl);
			
			index = paramCursor.getColumnIndex("LAT");
			double value = paramCursor.getDouble(index);
			localSystemZone.setLatitude(value);
			index = paramCursor.getColumnIndex("LNT");
			value = paramCursor.getDouble(index);
			localSystemZone.setLongitude(value);
			index = paramCursor.getColumnIndex("BUSINESS_NAME");
			String name = paramCursor.getString(index);
			localSystemZone.setName(name);
			
			// Level is not stored, so every Place read back gets level 0.
			localSystemZone.setLevel((byte)0);
		}
		return localSystemZone;
	}
}
