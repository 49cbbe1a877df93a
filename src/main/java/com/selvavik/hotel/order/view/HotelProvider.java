/*
 * Exposes the SQLite tables of hotel.db through a content URI whose first path segment names the
 * table. insert, update and delete run against that table with the caller's values and selection.
 * query does the same, except that a second segment replaces the caller's selection with a match
 * on hotel_id. A URI with no path segment makes get(0) throw IndexOutOfBoundsException.
 */
package com.selvavik.hotel.order.view;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * 本地数据：content://com.selvavik.hotel.cx.provider/表名，表为 favorite、orderHotel、keywords 和
 * resource。favorite/酒店编号 只查该酒店的收藏。
 */
public final class HotelProvider extends ContentProvider
{
    /**
     * The table definition for orderHotel, with an integer primary key and text hotelId and
     * hotelName columns.
     */
    static final String createSql = "CREATE TABLE orderHotel (_id INTEGER PRIMARY KEY, hotelId TEXT, hotelName TEXT)";

    private HotelDbHelper dbHelper;

    @Override
    public boolean onCreate()
    {
        dbHelper = new HotelDbHelper(getContext(), "hotel.db");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        List<String> path = uri.getPathSegments();
        // For example, favorite/123 queries the favorite table with hotel_id = '123'. Any
        // selection the caller passed is dropped in that case.
        if (path.size() > 1)
        {
            selection = "hotel_id=?";
            selectionArgs = new String[] { path.get(1) };
        }
        return dbHelper.getReadableDatabase().query(path.get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        long id = dbHelper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields the URI with /-1
        // appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return dbHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return dbHelper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        // Always reports a directory MIME type ending in the table name, even for a URI that
        // carries an id.
        return "vnd.android.cursor.dir/vnd.selvavik." + uri.getPathSegments().get(0);
    }
}
