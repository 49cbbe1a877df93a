/*
 * Single callback invoked on selection, with no arguments or result.
 */
package com.selvavik.hotel.widget;

public interface StampListener {
	public abstract void onSelect();
}
