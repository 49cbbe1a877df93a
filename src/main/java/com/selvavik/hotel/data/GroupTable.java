/*
 * Projection for group_table; the schema's alias column isn't listed.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class GroupTable implements BaseColumns {
	public static final String[] columns = { "_id", "name", "group_id", "logo" };
}
