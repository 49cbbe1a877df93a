/*
 * Slides its content horizontally by sideWidth to uncover a left or right panel view behind it.
 * state is 0 when closed, 1 with the left panel open and 2 with the right open; it changes when an
 * animation starts, while scrolling stays true until the scroller finishes. computeScroll advances
 * each 400-millisecond animation, runs a pending DismissCallback once when it ends and hides both
 * panel views once closed. While a panel is open, touches on the uncovered strip of content close
 * it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.log.AsyncLogger;

public class MoveableLayer extends FrameLayout {

    /**
     * The default is read from DataConfig.screenWidth once, at construction; setSideWidth overrides it.
     */
    int sideWidth = DataConfig.screenWidth  - 100;
    int state = 0;

    Scroller scroller;
    DismissCallback callback;
    boolean scrolling = false;
    View leftView;
    View rightView;

    public MoveableLayer(Context context) {
        super(context);
        initScroller();
    }

    public MoveableLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public MoveableLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
    }

    public final void setSideWidth(int width) {
        sideWidth = width;

    }

    public final void showLeft() {

        // Toggles: a second call while the left panel is open closes it; with the right panel open
        // nothing happens.
        if (state == 1) {
            this.hidePanel(null);
        } else if (state == 0) {
            callback = null;
            if (state == 0) {
                if (leftView != null) {
                    leftView.setVisibility(View.VISIBLE);
                }
                // A negative scrollX moves the content right, uncovering the left panel: with
                // sideWidth 980 the scroll ends at -980.
                scroller.startScroll(0, 0, -sideWidth, 0, 400);
                invalidate();
                state = 1;
                AsyncLogger.log("114");
            }
        }

    }

    public final void showRight() {
        // Same toggle for the right side; with the left panel open this call does nothing.
        if (state == 2) {
            this.hidePanel(null);
        } else if (state == 0) {
            showRightPanel(null);
        }

    }

    public final void hidePanel(DismissCallback callback) {
        // The callback runs when the closing animation ends; with state already 0 nothing animates
        // and it runs at the next computeScroll.
        this.callback = callback;
        if (state == 1) {
            // Starts from the fully open position rather than the current scroll, so the slide
            // always spans the whole sideWidth.
            scroller.startScroll(-sideWidth, 0, +sideWidth, 0, 400);
            invalidate();
            state = 0;
        } else if (state == 2) {
            scroller.startScroll(sideWidth, 0, -sideWidth, 0, 400);
            invalidate();
            state = 0;
        }
    }

    public final void showRightPanel(DismissCallback callback) {
        this.callback = null;
        if (state == 0) {
            if (rightView != null) {
                rightView.setVisibility(View.VISIBLE);
            }
            // A positive scrollX moves the content left, uncovering the right panel.
            scroller.startScroll(0, 0, sideWidth, 0, 400);
            invalidate();
            state = 2;
            com.flurry.android.FlurryAgent.logEvent("143");
        }

    }

    public final int getState() {

        return state;

    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // While true, onInterceptTouchEvent takes every touch until the animation ends.
            scrolling = true;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            scrolling = false;
            if (this.callback != null) {
                // Cleared right after running, so each callback fires at most once.
                DismissCallback listener = this.callback;
                listener.onDismiss();
            }
            this.callback = null;

            if (state == 0) {
                if (leftView != null) {
                    leftView.setVisibility(View.GONE);
                }
                if (rightView != null) {
                    rightView.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts every touch during a slide, and touches on the uncovered content while a
        // panel is open: right of sideWidth for the left panel, left of DataConfig.screenWidth minus
        // sideWidth for the right panel.
        return !scrolling && !(state == 1 && event.getX() > sideWidth)
                && !(state == 2 && event.getX() < DataConfig.screenWidth - sideWidth) ? super.onInterceptTouchEvent(event) : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean processed = false;
        // With no panel open, touches go to the frame's normal handling; with a panel open, only
        // touches on the uncovered content are handled, closing it, and others return false. With
        // screenWidth 1080 and sideWidth 980, the right panel closes on touches left of x = 100.
        if (state == 0) {
            processed = super.onTouchEvent(event);
        } else if (state == 1 && (event.getX() > sideWidth)) {
            this.hidePanel(null);
            processed = true;
        } else if (state == 2 && (event.getX() < DataConfig.screenWidth - sideWidth)) {
            this.hidePanel(null);
            processed = true;
        }
        return processed;
    }

    public final void setLeftView(View view) {
        leftView = view;
    }

    public final void setRightView(View view) {
        rightView = view;
    }
}
