/*
 * Bottom-anchored popup that hosts a CalenderView for picking check-in and check-out dates. The
 * constructor finds the calendar, header text, bottom hint and buttons inside the supplied root
 * view. It wires the confirm, cancel, key and calendar callbacks through small helper classes that
 * each hold this popup. In mode 1 it narrows the calendar to single-date picking. Callers store
 * dates with setDates or setDatesWithNights, or call showWithDates, which also resets the header
 * text and the calendar range before showing the popup at the bottom of the parent.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.widget.CalenderView;

public final class CalenderPopup extends PopupWindow {

	PairCallback listener;

	CalenderView calendarView;
	String checkinDate;
	String checkoutDate;
	/**
	 * Display mode: 1 means single-date selection. Any other value keeps the two-date behaviour
	 * and leaves the bottom hint visible.
	 */
	private byte mode = 0;

	TextView checkinView;
	TextView bottomView;
	View confirmButton;
	View cancelButton;

	/**
	 * Only read in mode 1, where it becomes the calendar's maximum number of selectable days.
	 */
	private int initialDay;

	public CalenderPopup(Context context, View rootView,
			PairCallback listener, byte mode, int initialDay) {
		super(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.listener = listener;
		this.mode = mode;
		this.initialDay = initialDay;

		View content = getContentView();
		setBackgroundDrawable(context.getResources().getDrawable(
				android.R.color.black));
		setAnimationStyle(R.style.Animation_Popup);
		setOutsideTouchable(false);
		setFocusable(true);
		// The popup is made focusable so that its content view can receive the key events this
		// listener handles.
		getContentView().setOnKeyListener(new DialogKeyListener(this));

		ViewFinder f = new ViewFinder(content);

		this.calendarView = (CalenderView) f.find(R.id.calenderView).getView();
		this.calendarView.setListener(new FilterCallbackAdapter(this));

		checkinView = f.find(R.id.checkinDate_tv).getTextView();
		bottomView = f.find(R.id.bottom_tv).getTextView();
		confirmButton = f.find(R.id.confirm_btn)
				.clicked(new DialogConfirmListener(this)).getView();
		cancelButton = f.find(R.id.cancel_btn)
				.clicked(new DismissClickListener(this)).getView();

		// Single-date mode: limit the selectable span and hide the bottom hint
		if (this.mode == 1) {
			this.calendarView.setMaxDays(this.initialDay);
			this.calendarView.clearMaxSpan();
			this.bottomView.setVisibility(View.GONE);
		}
		update();
	}

	public CalenderPopup(Context context, View rootView, PairCallback listener) {
		this(context, rootView, listener, (byte) 0, 0);
	}

	public final void setDates(String checkinDate, String checkoutDate) {
		this.checkinDate = checkinDate;
		this.checkoutDate = checkoutDate;
	}

	public final void setDatesWithNights(String checkinDate,
			String checkoutDate, int nights) {
		setDates(checkinDate, checkoutDate);
		// The nights count is written only outside mode 1 and only when it is positive. With
		// nights equal to 0, the header keeps whatever text it had.
		if (this.mode != 1 && nights > 0) {
			this.checkinView.setText("入住" + nights + "晚");
		}
	}

	@Override
	public final void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * The header text is reset on every show, so a nights text set earlier by setDatesWithNights
	 * does not carry over into this showing.
	 */
	public final void showWithDates(View parent, String checkinDate,
			String checkoutDate) {
		setDates(checkinDate, checkoutDate);
		if (this.mode == 1) {
			this.checkinView.setText("选择入住日期");
		} else {
			this.checkinView.setText(R.string.calender_tip);
		}
		this.calendarView.setDateRange(checkinDate, checkoutDate);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
