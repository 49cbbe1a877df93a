/*
 * Map layer that draws one marker per hotel from a search result and reports taps on them.
 * setHotels builds AnimatedOverlayItems through HotelMarkerFactory and stores each item's Hotel in
 * a Bundle keyed by the item. focusHotel and refreshPrices rebuild markers in place. draw advances
 * the shared MarkerAnimator and paints either animated screen positions or projected map
 * positions, with the focused item last. onTouchEvent detects short taps and hit-tests markers
 * from the topmost down. Changes to the items list happen under the overlay's monitor and are
 * followed by populate so the base overlay sees them.
 */
package com.selvavik.hotel.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.data.update.MapIconUpdater;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.utility.PromotionFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HotelOverlay extends ItemizedOverlay<OverlayItem> {
	/**
	 * Code of the hotel whose marker is built highlighted; setHotels adds that hotel last.
	 */
	private String selectedId;
	HotelTapListener tapListener;
	/**
	 * Item painted last so it sits on top. setHotels clears it, and focusHotel or a hit tap sets
	 * it.
	 */
	OverlayItem focus;

	/**
	 * Marker inputs cached by setHotels and reused when focusHotel rebuilds markers; priceMode
	 * records whether map icons were ready.
	 */
	boolean priceMode;
	HotelInfo district;
	String cityCode;

	@Override
	public final OverlayItem getFocus() {
		return focus;
	}

	@Override
	public final void setFocus(OverlayItem item) {
		this.focus = item;
	}

	public final void setTapListener(HotelTapListener listener) {
		this.tapListener = listener;
	}

	Bitmap shadow;
	private ArrayList<AnimatedOverlayItem> items;
	private int mode = 0; // 0：普通标记 1:智能搜索markers

	/**
	 * Maps each item instance to a Bundle whose "hotel" entry is read by getHotel.
	 */
	private ConcurrentHashMap<OverlayItem, Bundle> bundles;

	MarkerAnimator animator;

	/**
	 * 
	 * @param mode
	 *            设置marker创建方式，0:代表正常显示的marker 1:代表智能搜索中显示的marker
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The animator shares the items list, so items added later are also animated.
	 */
	public HotelOverlay(MapView mapView) {
		super(null);
		items = new ArrayList<AnimatedOverlayItem>();
		bundles = new ConcurrentHashMap<OverlayItem, Bundle>();
		animator = new MarkerAnimator(items, mapView);
		shadow = BitmapFactory.decodeResource(mapView.getResources(),
				R.drawable.hotel_shadow);
		shadow.setDensity(240);
		populate();
	}

	/**
	 * Linear scan by hotel code; a null code or no match gives null.
	 */
	private OverlayItem findItem(String code) {
		if (code != null) {
			for (AnimatedOverlayItem item : items) {
				Hotel h = getHotel(item);
				if (h != null) {
					if (TextUtils.equals(h.getCode(), code)) {
						return item;
					}
				}
			}
		}
		return null;
	}

	private Hotel getHotel(OverlayItem item) {
		if (item != null) {
			Bundle bundle = bundles.get(item);
			if (bundle != null) {
				return (Hotel) bundle.getSerializable("hotel");
			}
		}
		return null;
	}

	public final int getItemCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Highlights the marker of the given hotel and makes it the focused item.
	 * 
	 * @param hotelCode
	 */
	public final void focusHotel(String hotelCode) {
		// The previously selected marker is rebuilt plain and the new one is rebuilt highlighted,
		// each anchored at centre-bottom. An unknown code changes nothing.
		OverlayItem item = findItem(hotelCode);
		Hotel hotel = getHotel(item);
		if (hotel != null) {
			OverlayItem other = findItem(selectedId);
			if (other != null) {
				Hotel hotel2 = getHotel(other);
				Drawable marker = HotelMarkerFactory.createMarker(HotelApp
						.getInstance(), hotel2, mode, district, cityCode,
						priceMode, false);
				boundCenterBottom(marker);
				other.setMarker(marker);
			}
			if (item != null) {
				Drawable markerItem = HotelMarkerFactory.createMarker(
						HotelApp.getInstance(), hotel, mode, district,
						cityCode, priceMode, true);
				boundCenterBottom(markerItem);
				item.setMarker(markerItem);
			}
			populate();
			selectedId = hotel.getCode();
			focus = item;
			populate();
		}
	}

	/**
	 * Pixel shift subtracted from half the marker width. draw and onTouchEvent both apply it, so
	 * hit areas match what is painted; a 100 px marker sits 40 px right of its anchor.
	 */
	int offsetX = 10;

	/**
	 * While any item is still dropping, every item is drawn at its animated position and the map
	 * is invalidated to request another frame. Afterwards, markers are drawn at their projected
	 * map points, skipping the focused one so it can be drawn last.
	 */
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		synchronized (this) {
			animator.step();
			Projection pj = mapView.getProjection();

			OverlayItem focused = getFocus();

			for (AnimatedOverlayItem item : items) {
				// Draw loaded markers.
				Drawable marker = item.getMarker(0);

				int offsetX = marker.getIntrinsicWidth() / 2 - this.offsetX;
				if (animator.isAnimating()) {
					drawAt(canvas, marker, offsetX + item.position.x,
							item.position.y, false);
				} else {

					Point pt = pj.toPixels(item.getPoint(), null);
					int x = pt.x;
					int y = pt.y;
					if (focused != item) {
						drawAt(canvas, marker, offsetX + x, y, false);
					}
				}
			}
			if (focused != null && !animator.isAnimating()) {
				// Draw the focus
				// marker.

				OverlayItem item = focused;
				Drawable marker = item.getMarker(0);
				int offsetX = marker.getIntrinsicWidth() / 2 - this.offsetX;
				Point pt = pj.toPixels(item.getPoint(), null);
				int x = pt.x + offsetX;
				int y = pt.y;

				drawAt(canvas, item.getMarker(0), x, y, false);
			}
			if (animator.isAnimating()) {
				mapView.invalidate();
			}
		}
	}

	/**
	 * Stores the bundle, anchors the marker at centre-bottom and appends the item. The caller runs
	 * populate afterwards.
	 */
	private synchronized void addItem(AnimatedOverlayItem item, Bundle bundle) {
		if (item != null) {
			// keep the hotel bundle for this item
			bundles.put(item, bundle);
			boundCenterBottom(item.getMarker(0));

			// add the marker in the items (so that it's drawn when
			// draw() is called)
			this.items.add(item);
		}
	}

	/**
	 * Skips hotels whose short code has no brand name, and in mode 1 hotels without attributes.
	 * Coordinates become microdegrees, so latitude 30.5 gives 30500000.
	 */
	private void addMarker(HotelActivity activity, Hotel hotel, int mode,
			HotelInfo district, String cityCode) {
		if (hotel != null
				&& (mode != 1 || hotel.hasAttributes())
				&& !TextUtils.isEmpty(HotelApp.chainData.getBrandName(hotel
						.getShortCode()))) {
			GeoPoint geoPoint = new GeoPoint(
					(int) (hotel.getLatitude() * 1E6),
					(int) (hotel.getLongitude() * 1E6));

			boolean highlight = TextUtils.equals(selectedId, hotel.getCode());
			AnimatedOverlayItem item = new AnimatedOverlayItem(geoPoint, "", "");
			item
					.setMarker(HotelMarkerFactory.createMarker(activity, hotel,
							mode, district, cityCode, priceMode, highlight));
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel", hotel);
			addItem(item, bundle);
		}
	}

	/**
	 * Appends hotels in three passes: hotels that are neither selected nor level 1, then level 1
	 * hotels, then the selected hotel. Later items are drawn over earlier ones and hit-tested
	 * first. Existing items are kept until clearOverlays removes them. The first promotion becomes
	 * the district, and a null result or hotel list does nothing.
	 */
	public final void setHotels(HotelActivity activity,
			HotelSearchResult result, int mode, boolean animate) {
		if (result != null && result.getDisplayHotels() != null) {
			synchronized (this) {
				focus = null;

				List<Hotel> hotels = result.getDisplayHotels();

				List<Hotel> focusedHotel = new LinkedList<Hotel>();
				List<Hotel> idleHotels = new LinkedList<Hotel>();

				int count = hotels.size();

				ArrayList<HotelInfo> districts = HotelApp.getInstance().requestHelper
						.getPromotions();
				district = districts != null && districts.size() > 0 ? districts
						.get(0)
						: null;
				cityCode = HotelApp.getInstance().requestHelper.joinNames(activity.cityName);
				priceMode = MapIconUpdater.isMapIconReady();
				for (int i = 0; i < count; i++) {
					Hotel hotel = hotels.get(i);
					if (TextUtils.equals(selectedId, hotel.getCode())) {
						focusedHotel.add(hotel);
					} else if (hotel.getLevel() == 1) {
						idleHotels.add(hotel);
					} else {
						addMarker(activity, hotel, mode, district, cityCode);
					}
				}
				for (Hotel hotel : idleHotels) {
					if (hotel != null) {
						addMarker(activity, hotel, mode, district, cityCode);
					}
				}
				for (Hotel h : focusedHotel) {
					if (h != null) {
						addMarker(activity, h, mode, district, cityCode);
					}
				}

				if (animate) {
					// start projects every item in the list, including items from earlier calls.
					animator.start();
				}
				populate();
			}

		}

	}

	@Override
	protected final OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public final int size() {
		return items.size();
	}

	/**
	 * Base-class taps are ignored because onTouchEvent handles taps.
	 */
	@Override
	protected final boolean onTap(int index) {
		return false;
	}

	float downX;
	float downY;
	long downTime;

	/**
	 * A tap is an up event within 500 ms of the down event and less than 10 px away; a move of 6
	 * by 8 px measures exactly 10 and does not count.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event, MapView mapView) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// a short, nearly stationary touch counts as a tap
			if (System.currentTimeMillis() - downTime < 500L){
				float touchDistance = FloatMath.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
				// 判断触摸范围
				if (touchDistance < 10) {
					// 地图投影对象
					Projection pj = mapView.getProjection();

					// Scans from the last, topmost item. The marker bounds are shifted as in draw
					// and grown by 4 px on each side. A hit sets focus and consumes the event when
					// both the hotel and the listener exist; otherwise it returns false without
					// calling the base handler.
					for (int i = items.size() - 1; i >= 0; i--) {
						OverlayItem item = items.get(i);

						Point pt = new Point();
						pj.toPixels(item.getPoint(), pt);
						Drawable marker = item.getMarker(0);
						int offsetX = marker.getIntrinsicWidth() / 2 - this.offsetX;
						Rect rect = marker.getBounds();
						int width = rect.width();
						int height = rect.height();
						if (new Rect(offsetX + pt.x - (width / 2) - 4, pt.y - height - 4, offsetX + pt.x + (width / 2) + 4, pt.y + 4).contains((int) x,
						        (int) y)) {
							// 获得marker对应的Hotel对象
							focus = items.get(i);
							Hotel hotel = getHotel(items.get(i));
							if (hotel != null && tapListener != null) {
								tapListener.onHotelTap(hotel);
								return true;
							}
							return false;
						}
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event, mapView);
	}

	/**
	 * Detaches every marker's callback and empties every bundle, then clears the map, repopulates
	 * and resets the last focused index. Any exception is swallowed.
	 */
	public final synchronized void clearOverlays() {
		try {
			items.clear();
			if (bundles != null) {
				Set<OverlayItem> overlayItems = bundles.keySet();
				for (OverlayItem item : overlayItems) {
					Drawable marker = item.getMarker(0);
					marker.setCallback(null);
					Bundle bundle = bundles.get(item);
					bundle.clear();
				}
			}
			bundles.clear();
			populate();
			this.setLastFocusedIndex(-1);
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds unhighlighted markers, using the first promotion as district, only for hotels whose
	 * short code has an exact tag for the activity's city. Nothing happens without promotions or
	 * items.
	 */
	public final void refreshPrices(HotelActivity activity) {
		PromotionFilter promotion = HotelApp.getInstance().requestHelper;
		if (promotion != null) {
			List<HotelInfo> districts = promotion.getPromotions();
			if (districts != null && districts.size() > 0) {
				synchronized (HotelOverlay.this) {
					if (items != null && items.size() > 0) {
						HotelInfo district = districts.get(0);
						String cityCode = HotelApp.getInstance().requestHelper.joinNames(activity.cityName);
						for (AnimatedOverlayItem item : items) {
							Hotel hotel = getHotel(item);
							if (hotel != null
									&& HotelInfo.hasExactTag(hotel
											.getShortCode(), cityCode)) {
								Drawable marker = HotelMarkerFactory
										.createMarker(HotelApp.getInstance(),
												hotel, mode, district,
												cityCode, priceMode, false);
								boundCenterBottom(marker);
								item.setMarker(marker);
							}
						}
						populate();
					}
				}

			}
		}

	}
}
