/*
 * Runs the drop-in animation over the overlay's own items list. start gives each item its
 * projected target and a staggered delay. step, called by each draw, advances every item by the
 * time since start. isAnimating is true only while running and while some item has not reached its
 * target.
 */
package com.selvavik.hotel.e;

import android.graphics.Point;
import android.os.SystemClock;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;

import java.util.ArrayList;

public final class MarkerAnimator {
	private ArrayList<AnimatedOverlayItem> items;
	AnimationListener listener;
	MapView mapView;
	public final int duration = 600;
	long startTime;
	boolean running = false;

	public MarkerAnimator(ArrayList<AnimatedOverlayItem> items, MapView mapView) {
		this.items = items;
		this.mapView = mapView;
	}

	public final void start() {
		if (items != null) {
			running = true;
			startTime = SystemClock.uptimeMillis();

			int total = items.size();
			Projection pj = mapView.getProjection();
			for (int i = 0; i < total; i++) {
				AnimatedOverlayItem item = items.get(i);
				Point pt = pj.toPixels(item.getPoint(), null);
				int x = pt.x;
				int y = pt.y;

				// The delay is 50 ms per item after this one: with three items the delays are 100,
				// 50 and 0 ms, so the last-added item falls first.
				item.start(startTime, (total - i - 1) * 50, new ScreenPoint(x,
						y));
			}
		}
	}

	public final void step() {
		float time = SystemClock.uptimeMillis() - startTime;
		if (items != null) {
			for (AnimatedOverlayItem item : items) {
				item.animate(time);
			}
		}
		// animation finished: reset the state
		if (!isAnimating() && listener != null) {
			running = false;
			listener = null;
		}
	}

	public final boolean isAnimating() {
		boolean moving = false;
		if (items != null && running) {
			for (AnimatedOverlayItem item : items) {
				moving |= item.isMoving();
			}
		}
		return moving;
	}
}
