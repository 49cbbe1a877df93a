/*
 * Task callback: onStart before work, onResult with data and any caught exception.
 */
package com.selvavik.hotel.task;

public interface ResultCallback {
    void onStart();

    void onResult(Object data, Exception error);
}
