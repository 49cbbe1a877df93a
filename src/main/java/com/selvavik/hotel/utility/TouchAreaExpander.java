/*
 * Widens the touch area of a view by setting a TouchDelegate on host, growing the view's hit
 * rectangle by the given margins. The constructor takes the margins in the order top, bottom,
 * left, right.
 */
package com.selvavik.hotel.utility;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * TouchAreaExpander
 * 
 *
 */
final class TouchAreaExpander implements Runnable
{
    final View  view;
    final int   top;
    final int   bottom;
    final int   left;
    final int   right;
    final View  host;

    TouchAreaExpander(View button, int top, int bottom, int left, int right, View host)
    {
        this.view = button;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.host = host;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        Rect bounds = new Rect();
        // getHitRect gives coordinates in the view's parent and is empty before layout, so run
        // must execute after layout. Example: a hit rect of (10,10)-(50,50) with every margin at 5
        // becomes (5,5)-(55,55).
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        host.setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
