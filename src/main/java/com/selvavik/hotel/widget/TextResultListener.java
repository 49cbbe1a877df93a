/*
 * Callback delivering a location string, a host string and an integer city.
 */
package com.selvavik.hotel.widget;

public interface TextResultListener {
	public abstract void onResult(String location, String host, int city);
}
