/*
 * On an adapter change, finds the position whose item equals the child at currentIndex and stores
 * it as selectedPosition, then re-renders. If nothing matches, selectedPosition keeps its old
 * value.
 */
package com.selvavik.hotel.widget;

import android.database.DataSetObserver;
import android.view.View;

final class GuideDataObserver extends DataSetObserver {
	final GuideViewFlow flow;
	GuideDataObserver(GuideViewFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onChanged() {
		View view = flow.getChildAt(flow.currentIndex);
		if (view != null) {
			for (int i = 0; i < flow.adapter.getCount(); i++) {
				if (view.equals(flow.adapter.getItem(i))) {
					flow.selectedPosition = i;
					break;
				}
			}
		}
		flow.triggerRender();
	}

	@Override
	public void onInvalidated() {

	}
}
