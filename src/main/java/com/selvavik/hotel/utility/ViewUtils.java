/*
 * Holds two colour matrices of four rows by five columns, and attaches touch, focus and touch-area
 * helpers to a view.
 */
package com.selvavik.hotel.utility;

import android.view.View;

/**
 * Press highlight and widened touch areas for small clickable views.
 */
public final class ViewUtils {

	/**
	 * Darkens each colour channel by 50; alpha is kept.
	 */
	public static final float[] HIGHLIGHT_FILTER = new float[] {
		1, 0, 0, 0, -50,
		0, 1, 0, 0, -50,
		0, 0, 1, 0, -50,
		0, 0, 0, 1, 0 };

	/**
	 * Identity matrix: every channel passes through unchanged with no offset.
	 */
	public static final float[] NORMAL_FILTER = new float[] {
		1, 0, 0, 0, 0,
		0, 1, 0, 0, 0,
		0, 0, 1, 0, 0,
		0, 0, 0, 1, 0 };

	/**
	 * The filter listeners tint the background, so a view without one is left as it is.
	 */
	public static void prepareClickable(View view) {
		if (view.getBackground() != null) {
			view.setOnTouchListener(new TouchColorFilterListener());
			view.setOnFocusChangeListener(new FocusColorFilterListener());
		}
	}

	/**
	 * Margins are in pixels. The delegate goes on the parent once the view is laid out.
	 */
	public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
		// The view must already have a parent that is a View; without one, the cast or the post
		// throws.
		View parent = (View) view.getParent();
		parent.post(new TouchAreaExpander(view, top, bottom, left, right, parent));
	}
}
