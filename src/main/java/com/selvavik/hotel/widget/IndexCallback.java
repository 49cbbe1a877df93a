/*
 * Single-method callback that receives an int index from its caller.
 */
package com.selvavik.hotel.widget;

public abstract interface IndexCallback {
    public void onIndex(int index);
}
