/*
 * Holds the content URI for favorites; BaseColumns adds the standard _ID and _COUNT column names.
 */
package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 收藏数据表（对应于Provider的列名称）
 * 
 */
public final class FavoriteContract implements BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse( "content://com.selvavik.hotel.cx.provider/favorite" );
    
}
