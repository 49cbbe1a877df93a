/*
 * Tints an enabled view's background with ViewUtils.HIGHLIGHT_FILTER while the view has focus, and
 * restores ViewUtils.NORMAL_FILTER when focus leaves. Disabled views are left untouched.
 */
package com.selvavik.hotel.utility;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Focus color filter.
 * 
 *
 */
final class FocusColorFilterListener implements View.OnFocusChangeListener
{
    /*
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (v.isEnabled())
        {
            if (hasFocus)
            {
                // The view must have a background. The filter is set on the drawable itself, and
                // the drawable is set back on the view to apply it.
                Drawable drawable = v.getBackground();
                drawable.setColorFilter(new ColorMatrixColorFilter(ViewUtils.HIGHLIGHT_FILTER));
                v.setBackgroundDrawable(drawable);
            }
            else
            {
                Drawable drawable = v.getBackground();
                drawable.setColorFilter(new ColorMatrixColorFilter(ViewUtils.NORMAL_FILTER));
                v.setBackgroundDrawable(drawable);
            }
        }
    }
}
