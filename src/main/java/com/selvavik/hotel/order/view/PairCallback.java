/*
 * Callback that receives two strings in one call.
 */
package com.selvavik.hotel.order.view;

public interface PairCallback {
    void accept(String text, String str);
}
