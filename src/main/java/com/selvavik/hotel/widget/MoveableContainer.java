/*
 * Slides its content vertically with a 600-millisecond decelerating Scroller animation. Each slide
 * jumps to startY, shows the view and starts the scroll; computeScroll then applies each scroller
 * position and keeps invalidating until the animation ends.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MoveableContainer extends LinearLayout {

    Scroller scroller;
    MarkerInterface finishListener;

    public MoveableContainer(Context context) {
        super(context);
        initScroller();
    }

    public MoveableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
    }
    
    public final void slideOutTo(int startY, int end) {
        finishListener = null;
        // Content jumps to startY before animating, so slideOutTo(0, 300) moves from 0 to -300,
        // while slideInFrom(-300, 300) moves from -300 to 0.
        this.scrollTo(0, startY);
        setVisibility(View.VISIBLE);
        startScrollAnimation(startY, -end);
        invalidate();
    }
    public final void slideInFrom(int startY, int  end) {
    	finishListener = null;
        this.scrollTo(0, startY);
        setVisibility(View.VISIBLE);
        startScrollAnimation(startY, end);
        invalidate();
    }

    private void startScrollAnimation(int startY, int end) {
        // end is a distance, not a target: the scroll finishes at startY plus end.
        scroller.startScroll(0, startY, 0, end, 600);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Invalidating again makes the next draw call computeScroll, which drives the
            // following frame.
            invalidate();
        } else {
            if (finishListener != null) {
                finishListener = null;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       super.onMeasure( widthMeasureSpec,  heightMeasureSpec);
    }

}
