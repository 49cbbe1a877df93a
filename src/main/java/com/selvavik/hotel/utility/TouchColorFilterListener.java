/*
 * Highlights an enabled view's background while a finger is down, using the colour matrices in
 * ViewUtils.
 */
package com.selvavik.hotel.utility;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch color filter
 * 
 *
 */
final class TouchColorFilterListener implements View.OnTouchListener
{
    /*
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        if (v.isEnabled())
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                Drawable drawable = v.getBackground();
                drawable.setColorFilter(new ColorMatrixColorFilter(ViewUtils.HIGHLIGHT_FILTER));
                v.setBackgroundDrawable(drawable);
            }
            else if (event.getAction() != MotionEvent.ACTION_MOVE)
            {
                Drawable drawable = v.getBackground();
                drawable.setColorFilter(new ColorMatrixColorFilter(ViewUtils.NORMAL_FILTER));
                v.setBackgroundDrawable(drawable);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }
}
