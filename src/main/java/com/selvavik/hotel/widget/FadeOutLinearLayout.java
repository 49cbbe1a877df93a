/*
 * A LinearLayout that, after startAnimation, paints an opaque white area to the right of a moving
 * edge and draws one of ten frame bitmaps at that edge. Each onDraw posts a LayoutHideRunnable 50
 * ms later while hasNextFrame holds, and calls the finish listener once when the frames run out.
 * Direction 1 moves the edge from 10 pixels to the full width with frames counting up. Any other
 * value moves it from the full width down to 0 with frames counting down.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvavik.hotel.order.view.R;

public class FadeOutLinearLayout extends LinearLayout {

    private static final int[] frameIds = new int[]{R.drawable.orderforother01, R.drawable.orderforother02, R.drawable.orderforother03, R.drawable.orderforother04, R.drawable.orderforother05, R.drawable.orderforother06, R.drawable.orderforother07, R.drawable.orderforother08, R.drawable.orderforother09, R.drawable.orderforother10};

    int direction;
    /**
     * clipLeft is the moving edge and clipWidth the target edge; clipWidth stays -1 until the
     * first startAnimation, which keeps onDraw from painting anything extra.
     */
    int clipLeft = 0;
    int clipWidth = -1;
    int stepSize = 0;
    long startTime = 0;
    /**
     * Starts past the last frame, so no frame is drawn before an animation starts.
     */
    int frameIndex = frameIds.length;
    private OnItemChangeListener finishListener;

    // Moves the clip edge one step in the current direction and advances the frame
    static void advanceFrame(FadeOutLinearLayout layout) {
        // Clamps at the target so a rounded step cannot overshoot: with width 1000 in direction 1,
        // ten steps of 99 take the edge from 10 to exactly 1000.
        if (layout.direction == 1) {
            layout.clipLeft += layout.stepSize;
            if (layout.clipLeft > layout.clipWidth) {
                layout.clipLeft = layout.clipWidth;
            }
            layout.frameIndex++;
        } else {
            layout.clipLeft -= layout.stepSize;
            if (layout.clipLeft < 0) {
                layout.clipLeft = 0;
            }
            layout.frameIndex--;
        }
        layout.invalidate();
    }

    public FadeOutLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FadeOutLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public final void startAnimation(int direction) {
        setVisibility(View.VISIBLE);
        this.direction = direction;
        startTime = SystemClock.currentThreadTimeMillis();
        if (direction == 1) {
            clipLeft = 10;
            clipWidth = getWidth();
            // Ten equal steps, rounded down: width 1000 gives 99 forward or 100 backward.
            stepSize = (clipWidth - clipLeft) / 10;
            frameIndex = 0;
        } else {
            clipLeft = getWidth();
            clipWidth = 0;
            stepSize = (clipLeft - clipWidth) / 10;
            frameIndex = frameIds.length - 1;
        }

        invalidate();
    }

    public final void setFinishListener(OnItemChangeListener listener) {
        this.finishListener = listener;
    }

    public final boolean hasNextFrame() {
        if (direction == 1) {
            // Forward runs frames 0 to 9 and stops once the index reaches 10; direction 2 runs 9
            // down to 0 and stops at -1. A direction other than 1 or 2, including the 0 set by
            // reset, has no next frame.
            return frameIndex < frameIds.length;
        } else if (direction == 2) {
            return frameIndex >= 0;
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (clipWidth == -1) {
            return;
        }

        // Limits the white fill and the frame to the area right of the edge.
        Rect dest = new Rect(clipLeft, 0, getWidth(), getHeight());
        canvas.clipRect(dest);
        canvas.drawARGB(255, 255, 255, 255);
        if (frameIndex >= 0 && frameIndex < frameIds.length) {
            // The frame is decoded on every draw and drawn at its canvas-scaled width, starting at
            // the edge.
            Bitmap frame = BitmapFactory.decodeResource(getContext().getResources(), frameIds[frameIndex]);
            int w = frame.getScaledWidth(canvas);
            Rect src = new Rect(0, 0, frame.getWidth(), frame.getHeight());
            dest = new Rect(clipLeft, 0, clipLeft + w, getHeight());
            canvas.drawBitmap(frame, src, dest, null);
        }

        // The listener is cleared after it is called, so later redraws do not report the finish
        // again.
        if (hasNextFrame()) {
            postDelayed(new LayoutHideRunnable(this), 50);
        } else if (finishListener != null) {
            finishListener.onChange();
            finishListener = null;
        }
    }

    public final void reset() {
        // With direction 0 no further frame is posted; a finish listener that is still set fires
        // on the next draw.
        direction = 0;
        clipLeft = 0;
        invalidate();
    }
}
