/*
 * Static entry points that pass a search result to HotelOverlay.setHotels. The four-argument form
 * always requests the drop animation, and the five-argument form passes the caller's choice.
 */
package com.selvavik.hotel.e;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.model.HotelSearchResult;

public final class HotelOverlayHelper {
    public static void showHotels(HotelActivity activity,
                                  HotelSearchResult result,
                                  HotelOverlay overlay, int mode) {
        overlay.setHotels(activity, result, mode, true);
    }

    public static void showHotels(HotelActivity activity,
                                  HotelSearchResult result,
                                  HotelOverlay overlay, int mode, boolean animate) {
        overlay.setHotels(activity, result, mode, animate);
    }
}
