/*
 * Toggles the favourite state of the detail's hotel. A hotel that is already a favourite starts a
 * FavoriteTask with mode 1, otherwise with mode 0, and each branch first logs its own Flurry
 * event.
 */
package com.selvavik.hotel.order.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.FavoriteTask;
import com.selvavik.hotel.utility.FavoriteClickListener;
import com.selvavik.hotel.utility.LogoUtils;

final class FavoriteToggleCallback implements FavoriteClickListener {
	
	final HotelDetail detail;
	
    FavoriteToggleCallback(HotelDetail hoteldetail) {
        super();
        detail = hoteldetail;
    }

	@Override
	public final void onFavoriteClick(ImageView imageView, TextView textView, Hotel hotel) {
		// The branch and the hotel code come from detail.getHotel(). The hotel argument only
		// supplies the short code.
		if (detail.getHotel().isFavorite()) {
			com.flurry.android.FlurryAgent.logEvent("193");
            new FavoriteTask(detail, "正在取消收藏...", 1,
                LogoUtils.dropLeadingCode(detail.getHotel().getCode()), hotel.getShortCode(), null,
                textView, imageView, null).execute(new Object[0]);
        } else {
        	com.flurry.android.FlurryAgent.logEvent("194");
            // Only the adding branch passes the tagline. Removal passes null in that slot. Both
            // hand the text and image views to the task.
            new FavoriteTask(detail, "正在收藏酒店...", 0,
                LogoUtils.dropLeadingCode(detail.getHotel().getCode()),
                hotel.getShortCode(), detail.getHotel().getTagline(), textView, imageView, null).execute(new Object[0]);
        }
	}

}
