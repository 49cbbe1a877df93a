/*
 * Pair of argument-free callbacks for start and stop events.
 */
package com.selvavik.hotel.widget;

public interface LifecycleListener {
	void onStart();

	void onStop();
}
