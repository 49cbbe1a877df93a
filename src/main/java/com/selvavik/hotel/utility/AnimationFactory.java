/*
 * Builds TranslateAnimation objects and holds one shared AccelerateInterpolator that callers can
 * pass in, so they need not create their own.
 */
package com.selvavik.hotel.utility;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {

    public static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    public static TranslateAnimation createTranslate(float fromXDelta, float toXDelta, float fromYDelta,
                                                     long duration, Interpolator interpolator) {
        // The vertical end offset is fixed at 0, so every animation built here finishes at Y
        // offset zero, wherever it starts.
        TranslateAnimation ani = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, 0);

        // A duration of zero or less, or a null interpolator, leaves the animation's own default
        // in place.
        if (duration > 0) {
            ani.setDuration(duration);
        }

        if (interpolator != null) {
            ani.setInterpolator(interpolator);
        }
        return ani;
    }
}
