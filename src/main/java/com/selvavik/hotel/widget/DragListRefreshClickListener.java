/*
 * Click handler that opens the detail for the drag list's currentIndex, read at the moment of the
 * click.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class DragListRefreshClickListener implements View.OnClickListener {
	final HotelDragList dragList;
	DragListRefreshClickListener(HotelDragList dragList) {
		this.dragList = dragList;
	}

	@Override
	public void onClick(View v) {
		dragList.openDetail(dragList.currentIndex);
	}
}
