/*
 * SQLite helper that builds the local database. onCreate creates the favorite, resource and
 * keywords tables and then runs the statement held in HotelProvider.createSql. onUpgrade drops
 * four tables and rebuilds them through onCreate. The Android framework calls onCreate when the
 * database file is first created, and onUpgrade when the stored version is lower than the one
 * passed to super.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class HotelDbHelper extends SQLiteOpenHelper
{
    public HotelDbHelper(Context context, String name)
    {
        // Schema version 8, with a null cursor factory so default cursors are used. Raising this
        // number makes the framework call onUpgrade on devices that already have the database.
        super(context, name, null, 8);
    }


    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE favorite ("
                + "_id INTEGER PRIMARY KEY," 
                + "hotel_id TEXT,"
                + "image_id TEXT," 
                + "price TEXT," 
                + "lat INTEGER,"
                + "lnt INTEGER," 
                + "name TEXT,"
                + "WIFI INTEGER," 
                + "PARKING INTEGER,"
                + "SUBWAY INTEGER,"
                + "address TEXT" + ");");

        db.execSQL("CREATE TABLE resource ("
                + "_id INTEGER PRIMARY KEY,"
                + "rid TEXT, "
                + "resourceType TEXT, " 
                + "platform TEXT,"
                + "nadirVersion TEXT," 
                + "resourceVersion INTEGER,"
                + "begindate TEXT,"
                + "enddate TEXT," 
                + "resourceUrl TEXT,"
                + "resourceSize TEXT" + ");");
        
        // group_id is UNIQUE, so a second row with the same group_id breaks the constraint.
        db.execSQL("CREATE TABLE keywords ("
                + "_id INTEGER PRIMARY KEY,"
                + "group_id TEXT UNIQUE,"
                + "logo TEXT,"
                + "name TEXT,"
                + "alias TEXT)");
        
        db.execSQL(HotelProvider.createSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The upgrade keeps no data. Going from any older version, for example 7 to 8, deletes
        // every row in favorite, resource, keywords and orderHotel before onCreate recreates the
        // tables.
        db.execSQL("DROP TABLE IF EXISTS favorite");
        db.execSQL("DROP TABLE IF EXISTS resource");
        db.execSQL("DROP TABLE IF EXISTS keywords");
        db.execSQL("DROP TABLE IF EXISTS orderHotel");
        onCreate(db);
    }

}
