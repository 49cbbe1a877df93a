/*
 * One-shot layout listener. On the first global layout it removes flow.layoutListener and applies
 * the stored selectedPosition, so the selection is set after layout.
 */
package com.selvavik.hotel.widget;

import android.view.ViewTreeObserver;

final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GuideViewFlow flow;
	GuideLayoutListener(GuideViewFlow flow) {
		this.flow = flow;
	}
	@Override
	public void onGlobalLayout() {
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.layoutListener);
		flow.setSelection(flow.selectedPosition);
	}
}
