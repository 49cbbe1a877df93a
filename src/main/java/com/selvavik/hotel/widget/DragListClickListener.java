package com.selvavik.hotel.widget;

import android.view.View;

final class DragListClickListener implements View.OnClickListener {
	final HotelDragList dragList;
	DragListClickListener(HotelDragList dragList) {
		this.dragList = dragList;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while locked; otherwise ready picks which toggle runs.
		if (dragList.locked) {
			return;
		}
		if (dragList.ready) {
			dragList.toggleAnimated();
		} else {
			dragList.toggle();
		}
	}
}
