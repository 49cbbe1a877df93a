/*
 * Click handler that removes the list's moreFooter when the adapter holds at least one item. With
 * an empty adapter the click does nothing.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class DragListFooterClickListener implements View.OnClickListener {
	final HotelDragList dragList;
	DragListFooterClickListener(HotelDragList dragList) {
		this.dragList = dragList;
	}

	@Override
	public void onClick(View v) {
		if (!dragList.adapter.isEmpty()) {
			dragList.contentList.removeFooterView(dragList.moreFooter);
		}
	}
}
