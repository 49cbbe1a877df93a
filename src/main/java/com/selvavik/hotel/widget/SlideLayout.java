/*
 * LinearLayout that watches its own touches for a horizontal swipe. On down it keeps a copy of the
 * event. On up or cancel, a move that is more horizontal than vertical and longer than 60 dp calls
 * onStop on the listener when leftward and onStart when rightward, and the event is consumed.
 * Every other touch goes to the normal LinearLayout handling.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.common.util.DensityUtils;

public class SlideLayout extends LinearLayout {
    MotionEvent downEvent;
    private int touchSlop;
    LifecycleListener listener;

    public SlideLayout(Context context) {
        super(context);
        init();
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 60 dp converted to pixels, which is 60 × 3 = 180 px on a density-3 screen.
        touchSlop = DensityUtils.dpToPx(getContext(), 60.0F);
    }

    public final void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A copy is kept because the system recycles the original event after dispatch,
                // and its position is needed again on up.
                downEvent = MotionEvent.obtain(event);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Example: moving from x 300 to x 100 with little vertical change gives diffX
                // -200, which beats a 180 px threshold and calls onStop.
                float diffX = (x - downEvent.getX());
                float diffY = (y - downEvent.getY());
                // a mostly horizontal swipe longer than the threshold
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > touchSlop) {
                    if (diffX < 0f) {
                        if (listener != null) {
                            listener.onStop();
                        }
                    } else if (diffX > 0f) {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
