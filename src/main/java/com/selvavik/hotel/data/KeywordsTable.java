package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Provider URI under the keywords path of com.selvavik.hotel.cx.provider.
 */
public final class KeywordsTable implements BaseColumns {
	public static final Uri contentUri = Uri
			.parse("content://com.selvavik.hotel.cx.provider/keywords");
}
