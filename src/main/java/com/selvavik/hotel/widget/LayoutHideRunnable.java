package com.selvavik.hotel.widget;

final class LayoutHideRunnable implements Runnable {
	final FadeOutLinearLayout layout;

	/**
	 * Wraps advanceFrame so it can be posted and run later.
	 */
	LayoutHideRunnable(FadeOutLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		FadeOutLinearLayout.advanceFrame(layout);
	}
}
