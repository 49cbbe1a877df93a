/*
 * Builds one child per adapter item, sizes every child to the full view and lays the children out
 * in a horizontal row, so page i starts at i times the width. Turning a page is a scrollTo, not a
 * swap of children. currentIndex and selectedPosition both follow setSelection. A data observer
 * and a global-layout listener tie the view back to adapter changes and to layout.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Guide pages side by side, one screen wide each; a swipe of a quarter width turns the page.
 */
public class GuideViewFlow extends ViewGroup {
    Adapter adapter;
    int currentIndex;
    int selectedPosition;
    GuideDataObserver dataObserver;
    GuideLayoutListener layoutListener;
    /**
     * X of the last ACTION_DOWN, compared against ACTION_UP to measure the swipe.
     */
    private float downX;

    public GuideViewFlow(Context context) {
        super(context);
    }

    public GuideViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdapter(Adapter adapter) {
        // The old adapter's observer is removed first so its changes stop reaching this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        dataObserver = new GuideDataObserver(this);
        adapter.registerDataSetObserver(dataObserver);
        // Reset before the rebuild; the actual scroll waits for the layout listener.
        selectedPosition = 0;
        triggerRender();
        // The page offset needs the width, so the selection is applied after layout.
        layoutListener = new GuideLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    final void triggerRender() {
        // Every page is rebuilt without recycling, since getView always gets a null convertView.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With preventRequestLayout set to true, no layout pass is requested per child; a
            // single requestLayout follows the loop.
            addViewInLayout(adapter.getView(i, null, this), -1,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
    }

    /**
     * Positions outside the pages are clamped to the first or last one.
     */
    public final void setSelection(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Example: with 3 pages, 5 becomes 2 and -1 becomes 0.
        position = Math.max(0, Math.min(position, count - 1));
        currentIndex = position;
        selectedPosition = position;
        // Before the first layout getWidth is 0, so the scroll lands on 0 whatever the position
        // is.
        scrollTo(position * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // EXACTLY specs force every page to this view's full measured size, whatever the child
            // asks for.
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first page lies inside the bounds; the others are reached by scrolling.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // getWidth() / 4 is integer division. At a width of 720 the threshold is 180, so a 200
            // px drag to the left goes to the next page and a 150 px drag stays; setSelection
            // clamps at the ends.
            if (dx < -getWidth() / 4) {
                setSelection(currentIndex + 1);
            } else if (dx > getWidth() / 4) {
                setSelection(currentIndex - 1);
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the ACTION_UP coming. Moves in
        // between are ignored, so pages jump rather than follow the finger.
        return true;
    }
}
