package com.selvavik.hotel.task;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;

/**
 * Starts an asynchronous reverse geocode of a device location with the Baidu map search API. The
 * result comes back to AddressSearchListener, which is given this geocoder.
 */
public final class LocationGeocoder {
	
	HotelActivity activity;
	
	public LocationGeocoder(HotelActivity activity, Location location) {
		this.activity = activity;
		this.location = location;
	}
	
    private Location location;
    
    public final void reverseGeocodeLocation() {
        try {
            if (location != null) {
                // GeoPoint takes microdegrees, and the int cast truncates; for example, latitude
                // 31.2304167 becomes 31230416.
                GeoPoint p = new GeoPoint((int) (location.getLatitude() * 1E6),
                        (int) (location.getLongitude() * 1E6));
                MKSearch mSearch = new MKSearch();
				// The search is bound to the application's shared map manager.
				mSearch.init(HotelApp.getInstance().mapManager,
						new AddressSearchListener(this));
				
                // A null location sends no request, and any exception from the search setup is
                // swallowed.
                mSearch.reverseGeocode(p);
            }
        } catch (final Exception e) {
        }
    }
}
