/*
 * Maps RoomInfo objects to and from resource_table rows, with contentUri naming the resource path
 * of the app's content provider. toContentValues and fromCursor use the same field-to-column
 * pairing in both directions.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.selvavik.hotel.model.RoomInfo;

public final class ResourceTable implements BaseColumns {
	public static final Uri contentUri = Uri.parse("content://com.selvavik.hotel.cx.provider/resource");
	public static final String[] columns = { "_id", "rid", "resourceType",
			"resourceVersion", "resourceUrl", "resourceSize", "begindate",
			"enddate" };

	/**
	 * Name goes to rid, code to resourceType, count to resourceVersion, price to begindate,
	 * currency to enddate, tag to resourceUrl and score to resourceSize. The RoomInfo isn't
	 * null-checked, so the caller must pass one.
	 */
	public static ContentValues toContentValues(RoomInfo paramResource) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("rid", paramResource.getName());
		localContentValues.put("resourceType",
				paramResource.getCode());
		localContentValues.put("resourceVersion",
				Integer.valueOf(paramResource.getCount()));
		localContentValues.put("begindate",
				paramResource.getPrice());
		localContentValues.put("enddate",
				paramResource.getCurrency());
		localContentValues.put("resourceUrl",
				paramResource.getTag());
		// resourceSize is declared INTEGER, but SQLite's affinity keeps a score of 4.5 as REAL,
		// and getFloat reads it back as 4.5.
		localContentValues.put("resourceSize",
				Float.valueOf(paramResource.getScore()));
		return localContentValues;
	}

	public static RoomInfo fromCursor(Cursor paramCursor) {
		RoomInfo localResource = null;
		if (paramCursor != null) {
			localResource = new RoomInfo();
			localResource.setName(paramCursor.getString(paramCursor
					.getColumnIndex("rid")));
			localResource.setCode(paramCursor.getString(paramCursor
					.getColumnIndex("resourceType")));

			localResource.setCount(paramCursor.getInt(paramCursor
					.getColumnIndex("resourceVersion")));
			localResource.setTag(paramCursor.getString(paramCursor
					.getColumnIndex("resourceUrl")));
			
			localResource.setScore(paramCursor.getFloat(paramCursor
					.getColumnIndex("resourceSize")));

			localResource.setPrice(paramCursor.getString(paramCursor
					.getColumnIndex("begindate")));
			localResource.setCurrency(paramCursor.getString(paramCursor
					.getColumnIndex("enddate")));
		}
		return localResource;

	}
}
