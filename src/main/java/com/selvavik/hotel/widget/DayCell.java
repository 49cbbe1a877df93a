/*
 * Plain holder for one calendar day cell, built with its owning CalenderView, a day index and a
 * Time, while state, count and bounds start empty.
 */
package com.selvavik.hotel.widget;

import android.graphics.RectF;
import android.text.format.Time;

final class DayCell {
    final CalenderView owner;
    short state;
    int count;
    int day;
    RectF bounds;
    Time time;

    public DayCell(CalenderView owner, int index, Time time) {
        this.owner = owner;
        state = 0;
        count = 0;
        this.day = index;
        bounds = null;
        this.time = time;
    }
}
