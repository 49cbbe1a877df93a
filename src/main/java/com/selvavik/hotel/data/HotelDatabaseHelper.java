/*
 * Creates and upgrades the local SQLite database HotelDB at schema version 9. onCreate runs eight
 * CREATE statements, each assembled by EncodingUtils.joinNonNull from alternating column names and
 * type fragments. They cover hotels, radius, group_table, splash_table, city_table,
 * business_table, resource_table and city2chain_table. onUpgrade drops all of these tables and
 * calls onCreate, so any version change rebuilds the schema empty.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvavik.hotel.utility.EncodingUtils;

final class HotelDatabaseHelper extends SQLiteOpenHelper {
	HotelDatabaseHelper(Context paramContext) {
		// Raising the version above 9 sends existing installs through onUpgrade, which erases all
		// stored rows.
		super(paramContext, "HotelDB", null, 9);
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		// Only hotels and radius use IF NOT EXISTS; the other six CREATE TABLE statements fail if
		// their table already exists, which cannot happen on a fresh database or after onUpgrade
		// has dropped everything.
		String createtable_hotel = EncodingUtils.joinNonNull("CREATE TABLE IF NOT EXISTS ", "hotels", " (", "_id",
				" INTEGER PRIMARY KEY,",
				"hotelId", " TEXT,",
				"groupId", " TEXT,",
				"shortId", " TEXT,",
				"status", " INTEGER,",
				"shortName", " TEXT,",
				"address", " TEXT,",
				"minpriceDec", " TEXT,",
				"rediusId", " INTEGER,",
				"minPrice", " TEXT,",
				"latitude", " INTEGER,",
				"longtitude", " INTEGER,",
				"hotelGroup", " TEXT,",
				"WIFI", " INTEGER,",
				"PARKING", " INTEGER,",
				"SUBWAY", " INTEGER,",
				"dayroom_unit", " TEXT,",
				"dayroom_price", " TEXT,",
				"dayroom_bed", " TEXT", ");");
		paramSQLiteDatabase.execSQL(createtable_hotel);

		String createTable_radius = EncodingUtils.joinNonNull("CREATE TABLE IF NOT EXISTS ", "radius", " (", "_id",
				" INTEGER PRIMARY KEY,", "hotelTime", " TEXT,",
				"cache_time", " INTEGER,", "lat", " INTEGER,",
				"lnt", " INTEGER,", "isbooking", " INTEGER,",
				"check_date", " TEXT,", "radius", " INTEGER", ");");
		paramSQLiteDatabase.execSQL(createTable_radius);

		// group_id here, pid in splash_table and CITY in city2chain_table are UNIQUE, so a second
		// row with the same key raises a constraint conflict.
		String table_group = EncodingUtils.joinNonNull("CREATE TABLE ", "group_table", " (", "_id", " INTEGER PRIMARY KEY,",
				"group_id", " TEXT UNIQUE,", "logo", " TEXT,",
				"name", " TEXT,", "alias", " TEXT)");

		paramSQLiteDatabase.execSQL(table_group);

		String table_splash = EncodingUtils.joinNonNull("CREATE TABLE ", "splash_table", " (", "_id",
				" INTEGER PRIMARY KEY,", "pid", " TEXT UNIQUE, ",
				"url", " TEXT, ", "validate", " TEXT,",
				"invalidate", " TEXT,", "lastchangetime", " TEXT);");
		paramSQLiteDatabase.execSQL(table_splash);

		String table_city = EncodingUtils.joinNonNull("CREATE TABLE ", "city_table", " (", "_id", " INTEGER PRIMARY KEY,",
				"cityName", " TEXT,", "cityLat", " TEXT,", "cityLnt", " TEXT,", "cityHeader", " TEXT)");
		paramSQLiteDatabase.execSQL(table_city);

		// LAT and LNT are declared INTEGER, but SQLite's integer affinity keeps a non-whole double
		// such as 39.91 as REAL, so BusinessTable's coordinates keep their fractions.
		String table_business = EncodingUtils.joinNonNull("CREATE TABLE ", "business_table", " (", "_id",
				" INTEGER PRIMARY KEY,",
				"CITY", " TEXT,", "LAT", " INTEGER,", "LNT", " INTEGER,", "pinyin", " TEXT,", "BUSINESS_NAME",
				" TEXT)");

		paramSQLiteDatabase.execSQL(table_business);

		String table_resource = EncodingUtils.joinNonNull("CREATE TABLE ", "resource_table", " (", "_id",
				" INTEGER PRIMARY KEY,", "rid", " TEXT,", "resourceType",
				" TEXT,", "nadirVersion", " TEXT,", "resourceVersion",
				" INTEGER,", "begindate", " TEXT,", "enddate", " TEXT,", "resourceUrl",
				" TEXT,", "resourceSize", " INTEGER)");

		paramSQLiteDatabase.execSQL(table_resource);

		paramSQLiteDatabase.execSQL(EncodingUtils.joinNonNull("CREATE TABLE ", "city2chain_table", " (",
				"_id", " INTEGER PRIMARY KEY,", "CITY",
				" TEXT UNIQUE,", "CHAIN", " TEXT)"));
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int oldVersion, int newVersion) {
		Log.w("HotelDBHelper", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		// These drops run whatever the old and new versions are, and onCreate then rebuilds the
		// tables; no data from an earlier version is carried over.
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "hotels");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "radius");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "group_table");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "splash_table");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "city_table");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "business_table");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "resource_table");
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "city2chain_table");

		onCreate(paramSQLiteDatabase);
	}
}
