/*
 * Caches hotel search results, hotel groups, cities, room resources, businesses and city-to-chain
 * lists in SQLite, all through one HotelDatabaseHelper held by a lazily created singleton. A
 * search is stored as one "radius" row (center, radius, cache time, a date string and a booking
 * flag) plus one "hotels" row per hotel that points back to it through rediusId. findRadiusId
 * finds a cached search covering a point, and findHotelsByRadiusId then reads its hotels back.
 * clearExpiredCache drops searches older than fifteen minutes along with their hotels, and the
 * list tables are replaced wholesale inside a transaction on each save. Exceptions are swallowed,
 * and callers see null, false, -1 or 0 instead.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.KeyValuePair;
import com.selvavik.hotel.model.ListItemType;
import com.selvavik.hotel.model.MenuItem2;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.model.Region;
import com.selvavik.hotel.model.RoomInfo;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.EncodingUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public final class HotelDbHelper {
	/**
	 * Every method opens its readable or writable database through this helper, and close() closes
	 * it.
	 */
	HotelDatabaseHelper dbHelper = null;	
	private static HotelDbHelper instance = null;

	private HotelDbHelper(Context context) {
		dbHelper = new HotelDatabaseHelper(context);
	}

	/**
	 * The first call creates the instance with the given context. Later calls ignore their
	 * argument and return that same instance.
	 */
	public static HotelDbHelper getInstance(Context context){
		if(instance == null){
			instance = new HotelDbHelper(context);
		}
		return instance;
	}
	
	/**
	 * Hotels are selected by their search row and, when hotel_group is non-empty, by groupId
	 * matching any of its comma-separated values. For example, radiusId 5 with "7,12" gives
	 * "(rediusId = '5') AND ((groupId = ?) OR (groupId = ?))" with args ["7","12"]. Returns null
	 * when nothing matches or any step throws.
	 */
	public final ArrayList<Hotel> findHotelsByRadiusId(long radiusId, String hotel_group) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Hotel> hotels = null;
		Hotel hotel = null;

		try {
			StringBuilder sql = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			sql.append("("); 
			sql.append("rediusId");
			sql.append(" = '");
			sql.append(radiusId);
			sql.append("')");
			if(!TextUtils.isEmpty(hotel_group)){
				sql.append(" AND (");
				// Parts are not trimmed, so "7, 12" binds " 12" and matches only a groupId with
				// that leading space.
				String[] groups = hotel_group.split(",");
				for(int i = 0; i < groups.length; i++){
					String hgroup = groups[i];
					sql.append("(");
					sql.append("groupId");
					sql.append(" = ?)");
					args.add(hgroup);
					if(i != groups.length - 1){
						sql.append(" OR ");
					}
				}
				sql.append(")");
			}
			Cursor cursor = db.query("hotels", HotelTable.columns, sql.toString(), args.toArray(new String[args.size()]), null, null, null);
			// The list is created only when there is at least one row, so an empty result stays
			// null rather than empty.
			if (cursor.moveToFirst()) {
				hotels = new ArrayList<Hotel>(200);
				int shortIdIndex = cursor.getColumnIndex("shortId");
				int groupIdIndex = cursor.getColumnIndex("groupId");
				int hotelIdIndex = cursor.getColumnIndex("hotelId");
				int subtitleIndex = cursor.getColumnIndex("shortName");
				int latitudeIndex = cursor.getColumnIndex("latitude");
				int longtitudeIndex = cursor.getColumnIndex("longtitude");
				int levelIndex = cursor.getColumnIndex("status");
				int addressIndex = cursor.getColumnIndex("address");
				int attrvalueIndex = cursor.getColumnIndex("dayroom_price");
				int attrunitIndex = cursor.getColumnIndex("dayroom_unit");
				int taglineIndex = cursor.getColumnIndex("minPrice");
				int coverIndex = cursor.getColumnIndex("minpriceDec");
				int pricelevelIndex = cursor.getColumnIndex("WIFI");
				int roomcountIndex = cursor.getColumnIndex("PARKING");
				int reviewcountIndex = cursor.getColumnIndex("SUBWAY");
				
				Attribute attr = null;
				ArrayList<Attribute> attrs = null;
				hotel = new Hotel();
				while (!cursor.isAfterLast()) {
					hotel = new Hotel(); 
					// Columns map to setters exactly as saveRadius wrote them (groupId to
					// shortCode, shortName to address, address to nearbyTag, minPrice to tagline,
					// WIFI/PARKING/SUBWAY to price level, room and review counts). Changing one
					// side requires changing the other.
					hotel.setShortCode(cursor.getString(groupIdIndex));
					hotel.setSuffix(cursor.getString(shortIdIndex));
					hotel.setCode(cursor.getString(hotelIdIndex));
					hotel.setAddress(cursor.getString(subtitleIndex));
					hotel.setLatitude(cursor.getDouble(latitudeIndex));
					hotel.setLongitude(cursor.getDouble(longtitudeIndex));
					hotel.setLevel(cursor.getShort(levelIndex));
					hotel.setTagline(cursor.getString(taglineIndex));
					hotel.setCover(cursor.getString(coverIndex));
					hotel.setNearbyTag(cursor.getString(addressIndex));
					hotel.setPriceLevel(cursor.getShort(pricelevelIndex));
					hotel.setRoomCount(cursor.getShort(roomcountIndex));
					hotel.setReviewCount(cursor.getShort(reviewcountIndex));
					// Each hotel gets exactly one attribute, built from the dayroom columns, even
					// if it was saved with none.
					attr = new Attribute();
					attr.setValue(cursor.getString(attrvalueIndex));
					attr.setUnit(cursor.getString(attrunitIndex));
					attrs = new ArrayList<Attribute>(1);
					attrs.add(attr);
					hotel.setAttributes(attrs);
					
					hotels.add(hotel);
					cursor.moveToNext();
				}
				cursor.close();
				cursor = null;
			}
		} catch (Exception ex) {
		}
		return hotels;
	}

	/**
	 * Writes level and cover into status and minpriceDec of every hotels row with this hotelId,
	 * across all cached searches. A null hotel does nothing.
	 */
	public final void updateHotelStatus(Hotel hotel) {
		if (hotel != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("status", hotel.getLevel());
				values.put("minpriceDec", hotel.getCover());
				db.update("hotels", values, "hotelId = ?", new String[]{hotel.getCode()});
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Candidates are radius rows newer than cacheTime (milliseconds, compared with the stored save
	 * time) with the same booking flag and a hotelTime equal to beginTime. An empty beginTime
	 * defaults to today as yyyy-MM-dd. The first candidate whose circle contains the point wins.
	 * Its id is returned and its radius, title and booking flag are copied into hotelSearchResult.
	 * The result is -1 when none fits.
	 */
	public final long findRadiusId(long cacheTime, double latitude, double longtitude, HotelSearchResult hotelSearchResult, int isBooking, String beginTime) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long radiusId = -1;
		if(TextUtils.isEmpty(beginTime)){
			beginTime = DateUtils.formatCurrentTime("yyyy-MM-dd");
		}
		try {
			StringBuilder sql = new StringBuilder();
			String[] args = null;
			sql.append("("); 
			sql.append("cache_time");
			sql.append(" > '");
			sql.append(cacheTime);
			sql.append("') AND (");
			sql.append("isbooking");
			sql.append(" = '");
			sql.append(isBooking);
			sql.append("')");
			if(!TextUtils.isEmpty(beginTime)){
				sql.append(" AND (");
				sql.append("hotelTime");
				sql.append(" = ?)");
				args = new String[]{beginTime};
			}
			Cursor cursor = db.query("radius", RadiusTable.columns, sql.toString(), args, null, null, null);
			if (cursor.moveToFirst()) {
				int radiusIdIndex = cursor.getColumnIndex("_id");
				int radiusIndex = cursor.getColumnIndex("radius");
				int latIndex = cursor.getColumnIndex("lat");
				int lntIndex = cursor.getColumnIndex("lnt");
				int titleIndex = cursor.getColumnIndex("hotelTime");
				int bookingIndex = cursor.getColumnIndex("isbooking");
				while (!cursor.isAfterLast()) {
					double lat = cursor.getDouble(latIndex);
					double lnt = cursor.getDouble(lntIndex);
					double searchRadius = cursor.getDouble(radiusIndex);
					String title = cursor.getString(titleIndex);
					long rowId = cursor.getLong(radiusIdIndex);
					int booking = cursor.getInt(bookingIndex);
					double distance = HotelDataBase.distanceMeters(latitude, longtitude, lat, lnt);
					// The stored radius is scaled by 1000 before comparing, so radius 2.5 accepts
					// a distance of up to 2500.
					if (distance <= searchRadius * 1000) {
						radiusId = rowId;
						if (hotelSearchResult != null) {
							hotelSearchResult.setSearchRadius(searchRadius);
							hotelSearchResult.setTitle(title);
							// pageIndex receives the isbooking value, mirroring how saveRadius
							// stored it.
							hotelSearchResult.setPageIndex(booking);
						}
						// The query has no ORDER BY, so among overlapping cached circles the one
						// returned depends on cursor order.
						break;
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
			cursor = null;
		} catch (Exception ex) {
		}
		return radiusId;
	}

	/**
	 * Ids are collected in a first pass and deleted afterwards, so no rows are removed while the
	 * cursor over them is still open.
	 */
	public final void clearExpiredCache(){
		//Remove expired Radius & Hotels
		long cacheTime = System.currentTimeMillis();
		SQLiteDatabase dbSelect = dbHelper.getReadableDatabase();

		LinkedList<Long> radiusIds = new LinkedList<Long>();
		try {			
			// The cutoff is now minus 1000*60*15 = 900000 ms, so searches saved more than fifteen
			// minutes ago are expired.
			Cursor cursor = dbSelect.query("radius", RadiusTable.columns, "cache_time" + "<" + (cacheTime - 1000 * 60 * 15), null, null, null, null);
			if (cursor.moveToFirst()) {
				int radiusIdIndex = cursor.getColumnIndex("_id");
				while (!cursor.isAfterLast()) {
					long radiusId = cursor.getLong(radiusIdIndex);
					radiusIds.add(radiusId);
					cursor.moveToNext();
				}
			}
			cursor.close();
			cursor = null;

			SQLiteDatabase dbDelete = dbHelper.getWritableDatabase();
			for(long radiusId: radiusIds){
				try {
					// Each id gets its own transaction, so a radius row and its hotels are removed
					// together. A failure on one id rolls back only that id and the loop
					// continues.
					dbDelete.beginTransaction();
					dbDelete.delete("radius", "_id" + "=" + radiusId, null);
					dbDelete.delete("hotels", "rediusId" + "=" + radiusId, null);
					dbDelete.setTransactionSuccessful();
				} catch (Exception ex) {
				} finally {
					if (dbDelete.inTransaction()) {
						dbDelete.endTransaction();
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes the search row and all its hotels in a single transaction. The generated row id links
	 * the hotels to the search.
	 */
	public final boolean saveRadius(HotelSearchResult hotelSearchResult) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = null;
		try {
			db.beginTransaction();
			values = new ContentValues();
			values.put("lat", hotelSearchResult.getCenterLatitude());
			values.put("lnt", hotelSearchResult.getCenterLongitude());
			values.put("radius", hotelSearchResult.getSearchRadius());
			// The save time in milliseconds is what findRadiusId filters on and what
			// clearExpiredCache expires against.
			values.put("cache_time", System.currentTimeMillis());
			// The title goes into hotelTime, which findRadiusId matches against its beginTime.
			// pageIndex goes into isbooking.
			values.put("hotelTime", hotelSearchResult.getTitle());
			values.put("isbooking", hotelSearchResult.getPageIndex());
			long radiusId = db.insert("radius", "_id", values);

			ArrayList<Hotel> hotels = hotelSearchResult.getHotels();
			// Returning here skips setTransactionSuccessful, so the finally block rolls back the
			// radius row as well. An empty hotel list leaves nothing stored.
			if(hotels == null || hotels.size() <= 0){
				return false;
			}
			for (int i = 0; i < hotels.size(); i++) {
				Hotel hotel = hotels.get(i);
				values = new ContentValues();
				values.put("groupId", hotel.getShortCode());
				values.put("shortId", hotel.getSuffix());
				// updateHotelStatus matches rows on this column.
				values.put("hotelId", hotel.getCode());
				values.put("status", hotel.getLevel());
				values.put("shortName", hotel.getAddress());
				values.put("rediusId", radiusId);
				values.put("longtitude", hotel.getLongitude());
				values.put("latitude", hotel.getLatitude());
				values.put("minPrice", hotel.getTagline());
				values.put("minpriceDec", hotel.getCover());
				// imageUrl is written to hotelGroup, but findHotelsByRadiusId does not read it
				// back.
				values.put("hotelGroup", hotel.getImageUrl());
				values.put("address", hotel.getNearbyTag());
				values.put("WIFI", hotel.getPriceLevel());
				values.put("PARKING", hotel.getRoomCount());
				values.put("SUBWAY", hotel.getReviewCount());
				
				// Only the first attribute is cached, its unit in dayroom_unit and its value in
				// dayroom_price. A hotel without attributes leaves both columns unset.
				if(hotel.getAttributes()!= null && hotel.getAttributes().size() > 0){
					Attribute lowestAttr = hotel.getAttributes().get(0);
					values.put("dayroom_unit", lowestAttr.getUnit());
					values.put("dayroom_price", lowestAttr.getValue());
				}
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
				// A rejected hotel is skipped while the others still commit.
				db.insert("hotels", "shortId", values);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.d("HotelDBHelper", ex.toString());
			return false;
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return true;
	}

	/**
	 * A null or empty list returns false and leaves the table untouched. Otherwise all old groups
	 * are deleted and the new ones inserted in one transaction, so a failure keeps the previous
	 * set.
	 */
	public final boolean saveHotelGroups(ArrayList<Choice> hotelGroups) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(hotelGroups == null || hotelGroups.size() <= 0){
			return false;
		}
		ContentValues values = null;
		try {
			db.beginTransaction();
			db.delete("group_table", null, null);
			for (int i = 0; i < hotelGroups.size(); i++) {
				Choice group = hotelGroups.get(i);
				values = new ContentValues();
				// Model fields are stored crosswise: name into group_id, value into name, label
				// into logo and id into alias. getHotelGroups reverses this mapping.
				values.put("group_id", group.getName());
				values.put("name", group.getValue());
				values.put("logo", group.getLabel());
				values.put("alias", group.getId());
				db.insert("group_table", "group_id", values);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.d("HotelDBHelper", ex.toString());
			return false;
		} finally {
			// endTransaction has its own try so an error while ending cannot escape the finally
			// block and replace the return value.
			try{
				if (db.inTransaction()) {
					db.endTransaction();
				}
			}catch(Exception e){
			}
		}
		return true;
	}
	
	/**
	 * Reads groups back using the inverse of saveHotelGroups' mapping. alias is not read, so id is
	 * not restored. Returns null when the table is empty or a read throws.
	 */
	public final ArrayList<Choice> getHotelGroups() {
		ArrayList<Choice> hotelGroups = null;
		Choice hotelGroup = null;

		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("group_table", GroupTable.columns, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				int nameIndex = cursor.getColumnIndex("name");
				int groupidIndex = cursor.getColumnIndex("group_id");
				int logoIndex = cursor.getColumnIndex("logo");				
				
				hotelGroups = new ArrayList<Choice>(15);
				while (!cursor.isAfterLast()) {
					hotelGroup = new Choice(); 
					hotelGroup.setName(cursor.getString(groupidIndex));
					hotelGroup.setValue(cursor.getString(nameIndex));
					hotelGroup.setLabel(cursor.getString(logoIndex));
					hotelGroups.add(hotelGroup);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
		}
		return hotelGroups;
	}

	/**
	 * Synchronized on this instance together with saveCities, so a read never overlaps a
	 * replacement made through these two methods.
	 */
	public final synchronized ArrayList<MenuItem2> getCities() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<MenuItem2> cityItems = null;
		try {
			Cursor cursor = db.query("city_table", CityTable.columns, null, null, null, null, null);
			if (cursor != null) {
				// Capacity is the row count plus room for the header entries inserted between
				// groups.
				cityItems = new ArrayList<MenuItem2>(cursor.getCount() + 27);
				MenuItem2 cityItem = null;
				if (cursor.moveToFirst()) {
					int cityNameIndex = cursor.getColumnIndex("cityName");
					int cityLatIndex = cursor.getColumnIndex("cityLat");
					int cityLntIndex = cursor.getColumnIndex("cityLnt");
					int cityHeaderIndex = cursor.getColumnIndex("cityHeader");

					String preHeader = "";
					while (!cursor.isAfterLast()) {
						String lat = cursor.getString(cityLatIndex);
						String lon = cursor.getString(cityLntIndex);
						String header = cursor.getString(cityHeaderIndex);
						String cityName = cursor.getString(cityNameIndex);

						// A HEADER item is added whenever cityHeader differs from the previous
						// row's header. Rows must therefore arrive grouped by header: headers A,
						// A, B give HEADER A, CITY, CITY, HEADER B, CITY.
						if (!TextUtils.equals(preHeader, header)) {
							cityItem = new MenuItem2();
							cityItem.imageUrl = header;
							cityItem.type = ListItemType.HEADER;
							cityItems.add(cityItem);
							preHeader = header;
						}
						cityItem = new MenuItem2();
						// MenuItem2 fields are reused. imageUrl holds the header, subtitle the
						// latitude and url the longitude, all as strings.
						cityItem.imageUrl = header;
						cityItem.title = cityName;
						cityItem.type = ListItemType.CITY;
						cityItem.subtitle = lat;
						cityItem.url = lon;
						cityItems.add(cityItem);
						cursor.moveToNext();
					}
				}
				cursor.close();
				cursor = null;
			}
		} catch (Exception ex) {
		}
		return cityItems;
	}
	
	/**
	 * Returns the city_table row count, or 0 when the query throws, so 0 means either an empty
	 * table or an error.
	 */
	public final int getCityCount() {
		int ret = 0;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select count(*) from city_table";
			SQLiteStatement statement = db.compileStatement(sql);
			ret = (int) statement.simpleQueryForLong();
			statement.close();
			statement = null;
		} catch (Exception ex) {
		}
		return ret;
	}
	
	/**
	 * Replaces every city in one transaction. A null or empty list returns false without touching
	 * the table.
	 */
	public final synchronized boolean saveCities(ArrayList<Region> cities) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(cities == null || cities.size() <= 0){
			return false;
		}
		ContentValues values = null;
		try {
			db.beginTransaction();
			db.delete("city_table", null, null);
			for (int i = 0; i < cities.size(); i++) {
				Region city = cities.get(i);
				if (city == null) {
					// A null entry passes null values, so the insert's null-column hack on
					// cityName adds a row whose columns are all NULL.
					values = null;
				} else {
					values = new ContentValues();
					values.put("cityHeader", city.getHeader());
					values.put("cityName", city.getName());
					values.put("cityLat", city.getLatitude());
					values.put("cityLnt", city.getLongitude());
				}
				db.insert("city_table", "cityName", values);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			return false;
		} finally {
			try{
				if (db.inTransaction()) {
					db.endTransaction();
				}
			}catch(Exception e){
			}
		}
		return true;
	}
	
	/**
	 * Returns true once the insert has been issued for a non-null res. The row id returned by
	 * insert is not checked, and null res or an exception gives false.
	 */
	public final boolean insertResource(RoomInfo res) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(res != null){
				ContentValues vals = ResourceTable.toContentValues(res);
				db.insert("resource_table", "rid", vals);
				return true;
			}
		} catch (Exception ex) {
		} 
		return false;
	}
	
	/**
	 * Returns the first resource_table row whose rid equals the argument, or null. A null rid is
	 * searched as "".
	 */
	public final RoomInfo getResource(String rid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		RoomInfo res = null;
		try {
			String selection = "rid = ?";
			String[] selectionArgs = new String[]{rid == null ? "" : rid};
			cursor = db.query("resource_table", ResourceTable.columns, selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				res = ResourceTable.fromCursor(cursor);
			}
		} catch (Exception ex) {
		} finally {
			try{
				// close sits in its own try because cursor is still null if the query threw.
				cursor.close();
			}catch(Exception e){
			}
		}
		return res;
	}
	
	/**
	 * Looks up the row whose rid equals res.getName() and returns its stored count. Returns -1 for
	 * a null res, no matching row or any error, and the finally block still closes the cursor
	 * after the early return.
	 */
	public final int getResourceState(RoomInfo res) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		RoomInfo tempRes = null;
		try {
			if(res != null){
				String selection = "rid = ?";
				String[] selectionArgs = new String[]{res.getName() == null ? "" : res.getName()};
				cursor = db.query("resource_table", ResourceTable.columns, selection, selectionArgs, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					tempRes = ResourceTable.fromCursor(cursor);
					if(tempRes != null){
						return tempRes.getCount();
					}
				}
			}
		} catch (Exception ex) {
		} finally {
			try{
				cursor.close();
			}catch(Exception e){
			}
		}
		return -1;
	}
	
	/**
	 * Overwrites every column produced by toContentValues on rows whose rid equals res.getName().
	 * Returns true even when no row matched.
	 */
	public final boolean updateResource(RoomInfo res) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(res != null){
				ContentValues values = ResourceTable.toContentValues(res);
				String selection = "rid = ?";
				String[] selectionArgs = new String[]{res.getName() == null ? "" : res.getName()};
				db.update("resource_table", values, selection, selectionArgs);
				return true;
			}
		} catch (Exception ex) {
		} 
		return false;
	}
	
	/**
	 * Replaces the whole business table in one transaction. A null or empty list returns false and
	 * keeps the old rows.
	 */
	public final boolean saveBusinesses(LinkedList<Place> businesses) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(businesses == null || businesses.size() <= 0){
			return false;
		}
		try {
			db.beginTransaction();
			db.delete("business_table", null, null);
			for (int i = 0; i < businesses.size(); i++) {
				Place business = businesses.get(i);
				ContentValues values = BusinessTable.toContentValues(business);
				db.insert("business_table", "CITY", values);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.d("HotelDBHelper", ex.toString());
			return false;
		} finally {
			try{
				if (db.inTransaction()) {
					db.endTransaction();
				}
			}catch(Exception e){
			}
		}
		return true;
	}
	
	public final ArrayList<Place> getBusinessesByCity(String city) {
		if(!TextUtils.isEmpty(city)){
			// A single trailing 市 is removed before matching, so "X市" and "X" look up the same
			// rows. lastIndexOf equal to length - 1 means the string ends with it.
			if(city.lastIndexOf("市") == city.length() - 1){
				city = city.substring(0, city.length() - 1);
			}
		}else{
			// A null or empty city returns null without opening the database.
			return null;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Place> businesses = null;
		Place business = null;

		try {
			String selection = "CITY = ?";
			Cursor cursor = db.query("business_table", BusinessTable.columns, selection, new String[]{city}, null, null, null);
			if (cursor.moveToFirst()) {
				// Returns null rather than an empty list when no business is stored for the city.
				businesses = new ArrayList<Place>(cursor.getCount());
				while (!cursor.isAfterLast()) {
					business = BusinessTable.fromCursor(cursor); 
					businesses.add(business);
					cursor.moveToNext();
				}
			}
			else{
				businesses = null;
			}
			cursor.close();
		} catch (Exception ex) {
		}
		return businesses;
	}
	
	/**
	 * Replaces all city-to-chain rows in one transaction, each built from a pair's key and value.
	 * A null or empty list returns false without touching the table.
	 */
	public final boolean saveCityChains(LinkedList<KeyValuePair> cityChains) {
		if(cityChains != null && cityChains.size() > 0){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.delete("city2chain_table", null, null);
				for(KeyValuePair kv : cityChains){
					ContentValues values = City2ChainTable.createValues(kv.key, kv.value);
					db.insert("city2chain_table", "CITY", values);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.d("HotelDBHelper", ex.toString());
				return false;
			} finally {
				try{
					if (db.inTransaction()) {
						db.endTransaction();
					}
				}catch(Exception e){
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Uses the same trailing 市 rule as getBusinessesByCity. The chain string of the first matching
	 * row is split on commas, so "a,b" yields ["a","b"]. Returns null when the city is empty or
	 * unmatched.
	 */
	public final String[] getChainsByCity(String city) {
		if(!TextUtils.isEmpty(city)){
			if(city.lastIndexOf("市") == city.length() - 1){
				city = city.substring(0, city.length() - 1);
			}
		}else{
			return null;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			String selection = "CITY = ?";
			Cursor cursor = db.query("city2chain_table", City2ChainTable.columns, selection, new String[]{city}, null, null, null);
			if (cursor.moveToFirst()) {
				String chains = City2ChainTable.getChain(cursor);
				return chains.split(",");
			}
			cursor.close();
		} catch (Exception ex) {
		}
		return null;
	}
	
	/**
	 * Closes the shared helper and ignores any error. The singleton instance stays cached.
	 */
	public final void close() {
		try {
			if (dbHelper != null) {
				dbHelper.close();
			}
		} catch (Exception e) {
		}
	}
}
