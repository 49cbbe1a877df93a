/*
 * Builds and reads city-to-chain rows: createValues pairs a city with a chain, and getChain reads
 * CHAIN from the cursor's current row, giving "" for a null cursor.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public final class City2ChainTable implements BaseColumns {
	public static final String[] columns = { "_id", "CITY", "CHAIN" };

	public static final ContentValues createValues(String city, String chain) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("CITY", city);
		localContentValues.put("CHAIN", chain);
		return localContentValues;
	}

	public static final String getChain(Cursor cursor) {
		String columnName = null;
		if (cursor != null) {
			columnName = cursor.getString(cursor
					.getColumnIndex("CHAIN"));
		}else {
			columnName = "";
		}
		return columnName;
	}
}
