/*
 * Single-method callback that a caller invokes to request a refresh.
 */
package com.selvavik.hotel.widget;

public abstract interface RefreshCallback {
    public abstract void onRefresh();
}
