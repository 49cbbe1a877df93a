/*
 * Marker type held by MarkerAnimator, which drops it when animation ends.
 */
package com.selvavik.hotel.e;

public interface AnimationListener {
}
