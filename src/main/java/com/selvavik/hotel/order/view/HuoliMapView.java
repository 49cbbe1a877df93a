/*
 * Baidu map view that watches raw touch events for its hosting HotelActivity. A long press,
 * scheduled as handler message 0 when a finger goes down, starts a search at the pressed point. A
 * double tap turns on the activity's autoLocate. A pan longer than 20 pixels, while the map is
 * zoomed out far enough, starts a MapCenterTask. downEvent, upEvent, touchMode, longPressHandled
 * and measureTask carry the gesture state between events. Every event is still passed on to
 * MapView, except an up event that ends a handled long press.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.SearchMode;
import com.selvavik.hotel.task.LocationSearchManager;

import java.util.ArrayList;

public class HuoliMapView extends MapView {
	AsyncLogger stats;
	MapCenterTask measureTask;
	/**
	 * Set just before the extent check and cleared only when a MapCenterTask is started from it.
	 */
	boolean measuring = false;
	Vibrator vibrator;
	/**
	 * The slops are squared so that squared distances can be compared without taking a square
	 * root.
	 */
	private int touchSlopSquared;
	MotionEvent downEvent;
	MotionEvent upEvent;
	HotelActivity activity;
	MapMoveType touchMode;
	private int doubleTapSlopSquared;
	private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
	private static final int tapTimeout = ViewConfiguration.getTapTimeout();
	private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	/**
	 * Reset on each down; if it is true when the finger lifts, the up event is consumed and
	 * MapView never sees it.
	 */
	public boolean longPressHandled = false;
	/**
	 * Message 0 is posted on every down and removed on up or once a move leaves the touch slop.
	 */
	Handler longPressHandler = new MapHandler(this);
	float downX;
	float downY;

	// Searches around the long-pressed point of the map.
	static void handleLongPress(HuoliMapView view, MotionEvent event) {
		// Pixel coordinates become a GeoPoint in E6 units, and dividing by 1E6 gives degrees, e.g.
		// 39915000 becomes 39.915. The activity's query is reset and autoLocate turned off before
		// the search runs at that point.
		view.vibrator.vibrate(90L);
		GeoPoint point = view.activity.getMapView().getProjection().fromPixels((int) event.getX(), (int) event.getY());
		view.activity.resetQuery();
		view.activity.autoLocate = false;
		Location location = new Location("");
		location.setLatitude(point.getLatitudeE6() / 1E6);
		location.setLongitude(point.getLongitudeE6() / 1E6);
		view.activity.getQueryParams().location = location;
		view.activity.setLocationMode(SearchMode.LONG_PRESS_TOUCH);
		location.toString();
		view.activity.searchAtCurrentLocation();
		AsyncLogger stats = view.stats;
		stats.log("25");
	}

	public HuoliMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public HuoliMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	private void initialize(Context context) {
		// The context must be a HotelActivity; any other context makes this cast throw.
		this.activity = (HotelActivity) context;
        final int touchSlop, doubleTapSlop;
        // With no context, the unscaled system touch slop and a double-tap slop of 10 pixels are
        // used.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapSlop = 10;
        } else {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            touchSlop = configuration.getScaledTouchSlop();
        }
        this.touchSlopSquared = touchSlop * touchSlop;
        this.doubleTapSlopSquared = doubleTapSlop * doubleTapSlop;
        this.stats = HotelApp.getInstance().analytics;
        vibrator  = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try {
			final float x = e.getX();
			final float y = e.getY();
			// ACTION_MASK strips the pointer index, so a second finger arrives as
			// ACTION_POINTER_DOWN.
			switch (e.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					final MotionEvent downEvent = this.downEvent;
	                final MotionEvent upEvent = this.upEvent;
					// A double tap needs a previous tap that moved at most 20 pixels (400
					// squared), a new down within doubleTapTimeout of the last up, and a new down
					// inside the double-tap slop of the last down. For example, a down at
					// (100,100) and an up at (110,105) give 100+25=125, which is within 400.
					if (downEvent != null && upEvent != null) {
		                boolean isConsideredDoubleTap;
		                if (e.getEventTime() - upEvent.getEventTime() <= doubleTapTimeout) {
		                    if (downEvent != null && upEvent != null) {
		                        final int deltaX = (int) downEvent.getX() - (int) upEvent.getX();
		                        final int deltaY = (int) downEvent.getY() - (int) upEvent.getY();
		                        isConsideredDoubleTap = (deltaX * deltaX + deltaY * deltaY <= 400);
		                    } else {
		                        isConsideredDoubleTap = true;
		                    }

		                    final int deltaX = (int) downEvent.getX() - (int) e.getX();
		                    final int deltaY = (int) downEvent.getY() - (int) e.getY();
		                    isConsideredDoubleTap &= (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquared);

		                } else {
		                    isConsideredDoubleTap = false;
		                }
		                if (isConsideredDoubleTap) {
		                	 FlurryAgent.logEvent("216");
		                	 activity.autoLocate = true;
		                }
					}
					
					this.longPressHandled = false;
					if (this.downEvent != null) {
						// The stored copy is recycled before it is replaced, because
						// MotionEvent.obtain makes a pooled copy that this view owns.
						this.downEvent.recycle();
					}
					this.downEvent = MotionEvent.obtain(e);
					this.touchMode = MapMoveType.PAN;

					// A new touch cancels any MapCenterTask still running from the previous pan.
					if (this.measureTask != null && this.measureTask.getStatus() != AsyncTask.Status.FINISHED) {
						this.measureTask.cancel(true);
					}

					this.downX = x;
					this.downY = y;

					longPressHandler.removeMessages(0);
					// The long press fires tapTimeout plus longPressTimeout after the down, unless
					// an up or a large move removes the message first.
					longPressHandler.sendEmptyMessageAtTime(0, this.downEvent.getDownTime() + tapTimeout + longPressTimeout);
					break;

				case MotionEvent.ACTION_UP:
	                final MotionEvent currentUpEvent = MotionEvent.obtain(e);
	                if (this.upEvent != null) {
	                	this.upEvent.recycle();
	                }
	                this.upEvent = currentUpEvent;

					longPressHandler.removeMessages(0);

					// An up that ends a pinch skips the pan handling entirely.
					if (this.touchMode != MapMoveType.ZOOM) {
						if (this.longPressHandled) {
							this.longPressHandled = false;
							return true;
						}
						final float measureDis = FloatMath.sqrt((x - this.downX) * (x - this.downX) + (y - this.downY) * (y - this.downY));

						// The distance is measured straight from down to up, so a drag of more
						// than 20 pixels counts as a pan.
						if (measureDis > 20) {
							if (this.touchMode == MapMoveType.ZOOM) {
								FlurryAgent.logEvent("196");
								activity.autoLocate = true;
							} else {
								FlurryAgent.logEvent("197");
							}
							this.measuring = true;
								final Projection proj = this.getProjection();
								float maxExtentInMeter = 0;
								if (activity.getQueryManager() != null) {
								// The extent is twice the search radius times 1000, with a floor
								// of 75000; for example a radius of 5 gives 10000, so 75000 is
								// used.
								maxExtentInMeter = (float) LocationSearchManager.getSearchRadius() * 2 * 1000;
								}
								float maxExtent = Math.max(maxExtentInMeter,75000);
								float measureDis2 = proj.metersToEquatorPixels(maxExtent);
								
								// The task starts only when that extent spans at least the view's
								// width in pixels, i.e. when the map is zoomed out far enough.
								if (measureDis2 >= this.getWidth() && this.measuring) {
									        this.measuring = false;
									        this.measureTask = new MapCenterTask(this);
											this.measureTask.execute();
								}
						} 
					}
					break;
					
				case MotionEvent.ACTION_MOVE:
					final int delta = (int) (x - this.downEvent.getX());
	                final int slide = (int) (y - this.downEvent.getY());
	                final int distance = delta * delta + slide * slide;
	                // Once the finger leaves the touch slop, the pending long press is cancelled.
	                if (distance > this.touchSlopSquared) {
	                	longPressHandler.removeMessages(0);
					}
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					// A second finger marks the gesture as a zoom until the next first-finger
					// down.
					this.touchMode = MapMoveType.ZOOM;
					break;

				default:
					break;
			}
		} catch (Exception e2) {
		}
		// Exceptions thrown by the tracking above are caught, so MapView still gets the event.
		return super.onTouchEvent(e);
	}
	
	
	public final void cancelMeasure() {
		if (this.measureTask != null && this.measureTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.measureTask.cancel(true);
		}
	}
	
	public final Location getCenterLocation() {
		GeoPoint geoCenter = this.getMapCenter();
		
		Location dumbCenter = new Location("");
		dumbCenter.setLatitude(geoCenter.getLatitudeE6() / 1E6);
		dumbCenter.setLongitude(geoCenter.getLongitudeE6() / 1E6);
		Location paddedCenter = new Location(dumbCenter);
		
		// The E6 centre is converted to degrees, then latitude and longitude are each multiplied
		// by a fixed factor, so the returned point differs from the raw map centre.
		paddedCenter.setLatitude(dumbCenter.getLatitude() * 1.0002012762190962);
		paddedCenter.setLongitude(dumbCenter.getLongitude() * 1.0000568461567492);
		return paddedCenter;
	}
	
	/**
	 * A null or empty list does nothing. The span is twice the distance from the current centre to the
	 * farthest hotel, so the centre stays put, e.g. centre 30000000 with hotels at 29990000 and
	 * 30020000 gives 40000.
	 */
	public final void zoomToHotels(ArrayList<Hotel> hotels) {
		if (hotels != null && !hotels.isEmpty()) {
			
			int maxLat = 0; 
            int minLat = Integer.MAX_VALUE;
            int maxLon = 0;
            int minLon = Integer.MAX_VALUE;
     
            // 取出Latitude和Longitude的最大值和最小值
            for (Hotel h : hotels) {
     
                // Degrees are truncated to E6 integers, e.g. 30.02 becomes 30020000.
                int latitude = (int) (h.getLatitude() * 1E6);
                int longitude = (int) (h.getLongitude() * 1E6);
     
                maxLat = latitude > maxLat ? latitude : maxLat;
                minLat = latitude < minLat ? latitude : minLat;
     
                maxLon = longitude > maxLon ? longitude : maxLon;
                minLon = longitude < minLon ? longitude : minLon;
            }
     
            GeoPoint centerPoint = this.getMapCenter();
            int spanLat = Math.max(Math.abs(centerPoint.getLatitudeE6()-minLat), Math.abs(centerPoint.getLatitudeE6() - maxLat))*2;
            int spanLon =  Math.max(Math.abs(centerPoint.getLongitudeE6()-minLon), Math.abs(centerPoint.getLongitudeE6() - maxLon))*2;
            
			this.getController().zoomToSpan(spanLat, spanLon);
		}
	}


}
