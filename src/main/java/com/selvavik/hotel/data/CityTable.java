/*
 * Lists the city_table columns for use as a query projection.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class CityTable implements BaseColumns {
	public static final String[] columns = { "_id", "cityName", "cityLat",
			"cityLnt", "cityHeader" };
}
