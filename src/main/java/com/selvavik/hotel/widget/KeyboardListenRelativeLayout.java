package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Detects the soft keyboard from changes in the bottom edge. It reports through onIndex: -1 on the
 * first layout, -3 when the keyboard is shown and -2 when it is hidden.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	private static final String TAG = KeyboardListenRelativeLayout.class.getSimpleName();
	private int lastHeight;
	private boolean initialized = false;
	private boolean keyboardShown = false;

	private IndexCallback keyboardListener;


	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setKeyboardListener(IndexCallback listener) {
		keyboardListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int top, int r, int bottom) {
		super.onLayout(changed, l, top, r, bottom);

		if (!initialized) {
			initialized = true;
			lastHeight = bottom;
			if (keyboardListener != null) {
				keyboardListener.onIndex(-1);
			}

		}

		// The bottom must shrink by more than 100 px from the previous layout; smaller changes are
		// ignored.
		if (initialized && !keyboardShown && (lastHeight > bottom + 100)) {
			keyboardShown = true;
			if (keyboardListener != null) {
				keyboardListener.onIndex(-3);
			}
		}

		// A hide is reported only after a show, once the bottom is back to at least its value
		// before the show.
		if (initialized && keyboardShown && (lastHeight <= bottom)) {
			keyboardShown = false;
			if (keyboardListener != null) {
				keyboardListener.onIndex(-2);
			}
		}

		// While the keyboard is shown, the baseline stays at the last layout before the show.
		if (!keyboardShown) {
			lastHeight = bottom;
		}
	}


}
