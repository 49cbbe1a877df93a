/*
 * Map marker item that can drop from the top of the screen to its target pixel. start sets the
 * target, a per-item delay and a start point at the target's x with y 0. animate moves y toward
 * the target. isMoving reports whether the position still differs from the target, and
 * MarkerAnimator relies on that check.
 */
package com.selvavik.hotel.e;

import android.os.SystemClock;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;

public final class AnimatedOverlayItem extends OverlayItem {
	public ScreenPoint position;
	ScreenPoint target;
	long startTime;
	int duration;
	public long delay;

	public AnimatedOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}

	public final void start(long now, long delay, ScreenPoint target) {
		this.delay = delay;
		this.target = target;
		this.startTime = now;
		this.duration = 600;
		this.position = new ScreenPoint(this.target.x, 0);
	}

	public final void animate(float time) {
		if (isMoving() && SystemClock.uptimeMillis() - startTime >= delay) {
			// drop from the top with a quadratic ease, capped at the target
			float f = (time - delay) * 0.03f;
			int pos = (int) (f * (3 * f));
			position.y = Math.min(target.y, pos);
		}
	}

	public final boolean isMoving() {
		return !(target == null || position == null
				|| (position.x == target.x && position.y == target.y));
	}
}
