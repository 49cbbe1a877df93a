/*
 * A centred TextView that, when clicked with a Validator set, plays the click sound and starts a
 * CountdownTask on the AsyncTask thread pool if validate returns true. The running task is
 * cancelled when the view leaves its window. The countdown length, texts and a CountdownHandler
 * are kept as package-visible fields.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

public class CountdownButton extends TextView {

    /**
     * Countdown length in seconds; resetCountdown restores it to 60.
     */
    int totalSeconds = 60;
    int remainingSeconds;
    String initialText, normalText, countingText;
    Validator callback;
    CountdownTask countdownTask;
    boolean clickEnabled = true;

    public CountdownButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
    }

    public final void resetCountdown() {
        this.totalSeconds = 60;
    }

    /**
     * Also makes the view clickable, since performClick acts only when a callback is set.
     */
    public final void setCallback(Validator validator) {
        if (!isClickable()) {
            setClickable(true);
        }

        this.callback = validator;
    }

    @Override
    public boolean performClick() {
        // super.performClick is never called here, so OnClickListeners set on this view are not
        // run. The method returns true whenever a callback exists, whether or not validation
        // passes.
        if (clickEnabled) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);

            if (callback != null) {
                playSoundEffect(SoundEffectConstants.CLICK);

                if (callback.validate()) {
                    startCountdown();
                }

                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // cancel(true) may interrupt the running task; any exception from cancelling is ignored so
        // detaching goes on.
        if (countdownTask != null && countdownTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                countdownTask.cancel(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each call creates a new task; THREAD_POOL_EXECUTOR runs it in parallel rather than queued
     * behind other AsyncTasks on the serial default executor.
     */
    public final void startCountdown() {
        countdownTask = new CountdownTask(this);
        countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void setNormalText(String normalText) {
        this.normalText = normalText;
    }

    public final void setCountingText(String countingText) {
        this.countingText = countingText;
    }

    Handler handler = new CountdownHandler(this);
}
