/*
 * Splits logo names at a fixed three-character prefix and maps numeric logo codes to drawable
 * resource ids.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.text.TextUtils;

public final class LogoUtils {

	public static String dropLeadingCode(String logoName) {
		// Example: "012abc" gives "abc"; a null value or one of three characters or fewer gives
		// "".
		return !TextUtils.isEmpty(logoName) && logoName.length() > 3 ? logoName.substring(3) : "";
	}

	public static String takeLeadingCode(String logoName) {
		return !TextUtils.isEmpty(logoName) && logoName.length() > 3 ? logoName.substring(0, 3) : "";
	}

	public static int getLogoResourceId(Context context, String logo) {
		int id = 0;
		try {
			// The parse drops leading zeros, so "007" looks up hotel_logo_7; non-numeric input
			// throws and the method returns 0.
			String logoName = "hotel_logo_" + Integer.valueOf(logo).intValue();

			id = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());

		} catch (Exception e) {
		}
		return id;
	}
}
