/*
 * Mutable pixel pair; AnimatedOverlayItem updates its y in place.
 */
package com.selvavik.hotel.e;

public final class ScreenPoint {
	public int x;
	public int y;

	public ScreenPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
