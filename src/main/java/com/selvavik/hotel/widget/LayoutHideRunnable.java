package com.selvavik.hotel.widget;

final class LayoutHideRunnable implements Runnable {
	final FadeOutLinearLayout layout;

	/**
	 * Wraps layout.hide() so it can be posted and run later.
	 */
	LayoutHideRunnable(FadeOutLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.hide();
	}
}
