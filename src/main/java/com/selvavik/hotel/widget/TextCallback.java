/*
 * Single-method callback that receives a String from its caller.
 */
package com.selvavik.hotel.widget;

public abstract interface TextCallback {
    public void onText(String text);
}
