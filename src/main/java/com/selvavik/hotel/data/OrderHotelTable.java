package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

public final class OrderHotelTable implements BaseColumns {
	/**
	 * Addresses order rows through the com.selvavik.hotel.cx.provider authority, under the
	 * orderHotel path.
	 */
	public static final Uri contentUri = Uri.parse("content://com.selvavik.hotel.cx.provider/orderHotel");
	public static String hotelNameColumn = "hotelName";
	public static String hotelIdColumn = "hotelId";
}
