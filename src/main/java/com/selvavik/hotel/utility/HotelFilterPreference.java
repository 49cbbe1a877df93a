/*
 * A settings preference that opens the HotelFilter screen when tapped; both constructors only pass
 * their arguments through.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import com.selvavik.hotel.order.view.HotelFilter;

public class HotelFilterPreference extends Preference {

	public HotelFilterPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HotelFilterPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onClick() {
		// The base click handling runs first, then the activity starts from the preference's
		// context.
		super.onClick();
		Intent it=new Intent(getContext(), HotelFilter.class);
		getContext().startActivity(it);
	}

}
