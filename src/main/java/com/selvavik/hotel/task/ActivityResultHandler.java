/*
 * Applies results returned to HotelActivity by two child screens and then redraws the map markers.
 * Request code 1 brings back a whole hotel list, and entries are swapped in wherever a favorite
 * was dropped. Request code 2 brings back one hotel, whose level, room status and cover are copied
 * onto the matching entry, which is also persisted through SaveHotelTask. Result codes other than
 * RESULT_OK are ignored.
 */
package com.selvavik.hotel.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.e.HotelOverlayHelper;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;

public final class ActivityResultHandler {
	/**
	 * Package-visible so that SaveHotelTask can use it as its database context.
	 */
	HotelActivity activity;
	
	public ActivityResultHandler(HotelActivity activity) {
		this.activity = activity;
	}
	
	public final void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null) {
				// 1: back from the hotel list, 2: back from a hotel's page
				if (requestCode == 1) {

					if (data.getBooleanExtra("refresh", false)) {
						final Bundle bundle = data.getExtras();
						final HotelSearchResult hl = (HotelSearchResult) bundle
								.getSerializable("hotels");

						// Returned entries are matched to the activity's list by index, so the
						// activity's list must be at least as long as the returned list.
						if (hl != null && hl.getDisplayHotels() != null
								&& hl.getDisplayHotels().size() > 0) {
							
							final int size = hl.getDisplayHotels().size();
							for (int i = 0; i < size; i++) {
								final Hotel h = hl.getDisplayHotels().get(i);
								// A slot is replaced only when the returned hotel is not a
								// favorite and the current one is; for example, [fav, fav] back
								// with [fav, plain] replaces only slot 1.
								if (h != null && !h.isFavorite()) {
									if (activity.getHotelList().getDisplayHotels()
											.get(i).isFavorite()) {
										activity.getHotelList().getDisplayHotels()
												.remove(i);
										activity.getHotelList().getDisplayHotels()
												.add(i, h);
									}
								}
							}

							// Old markers are cleared first so that showHotels does not draw a
							// second set over them.
							activity.getOverlayManager().clearOverlays();

							HotelOverlayHelper.showHotels(activity,
									activity.getHotelList(),
									activity.getOverlayManager(),
									activity.getSortType());

							if (data.getExtras() != null)
								data.getExtras().clear();

						}
					}

				} else if (requestCode == 2) {
					final Bundle bundle = data.getExtras();
					if (bundle != null) {
						final boolean refresh = bundle.getBoolean("refresh");
						if (refresh) {
							final Hotel hotel = (Hotel) bundle
									.getSerializable("hotel");
							if (hotel != null && activity != null
									&& activity.getHotelList() != null
									&& activity.getHotelList()
											.getDisplayHotels() != null) {

								final int size = activity.getHotelList()
										.getDisplayHotels().size();

								for (int i = 0; i < size; i++) {
									final Hotel h = activity.getHotelList()
											.getDisplayHotels().get(i);
									// Hotels are matched by code; getCode must not be null on any
									// non-null list entry.
									if (h != null
											&& h.getCode().equals(
													hotel.getCode())) {
										h.setLevel(hotel.getLevel());
										h.setRoomStatusText(hotel
												.getRoomStatusText());
										// An empty cover in the returned hotel keeps the existing
										// cover.
										if (!TextUtils.isEmpty(hotel.getCover()))
											h.setCover(hotel.getCover());

										activity.getOverlayManager().clearOverlays();
										HotelOverlayHelper.showHotels(activity,
												activity.getHotelList(),
												activity.getOverlayManager(),
												activity.getSortType());
										// Only the updated hotel is written, off the UI thread.
										new SaveHotelTask(this, h).execute();
										
										// Stops at the first matching code, so duplicate codes
										// later in the list stay unchanged.
										break;
									}
								}

								bundle.clear();
							}
						}

					}
				}
			}
			break;
		}
	}
}
