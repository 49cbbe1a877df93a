/*
 * Single-method callback for an item change, carrying no data.
 */
package com.selvavik.hotel.widget;

public interface OnItemChangeListener {
	public void onChange();
}
