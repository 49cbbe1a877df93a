/*
 * Single-method callback that a caller invokes to signal a dismissal.
 */
package com.selvavik.hotel.widget;

public abstract interface DismissCallback {
    public abstract void onDismiss();
}
