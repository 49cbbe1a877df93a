/*
 * Draws a six-week, seven-column grid of day cells and lets the user pick a check-in and a
 * check-out day by touch. setDateRange aligns the grid so column 0 is Sunday, gives each cell a
 * date and a selectable state, and maps the given date strings to cell indices. onMeasure builds
 * square cells from the width. onDraw paints backgrounds and labels from the two indices, and
 * onTouchEvent moves them and reports dates and nights to the TextResultListener. Cell bounds are
 * set only during measuring, so a measure pass must come before any draw or touch.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.order.view.R;

public class CalenderView extends View {

    private Bitmap unreachBitmap;
    private Bitmap startBitmap;

    private Bitmap normalBitmap;
    private Bitmap endBitmap;
    private Bitmap passBitmap;

    /**
     * Each source Rect spans its whole bitmap, so drawBitmap scales the image to fill a cell's
     * bounds.
     */
    private Rect normalRect;
    private Rect passRect;
    private Rect endRect;

    private Rect startRect;
    private Rect unreachRect;

    /**
     * Six rows of seven columns give 42 cells, indexed 0 to 41 row by row.
     */
    private static final int ROWS = 6;
    /**
     * Column order follows Time.weekDay, where 0 is Sunday; after setDateRange places today in its
     * week-day column, column 0 holds a Sunday.
     */
    public static String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DayCell[] headers = new DayCell[weekNames.length];
    private DayCell[] days = new DayCell[ROWS * weekNames.length];
    private Time today;
    private long todayMillis;
    /**
     * Today's Time.weekDay, 0 for Sunday through 6 for Saturday; it decides how many past days
     * lead the first row.
     */
    private int todayWeekDay;
    private TextResultListener listener;

    // Heights
    private float cellWidth;
    private float gridTop;

    // Text size computations
    private float textSize;
    private float halfTextSize;

    // Color
    int disabledTextColor = Color.parseColor("#9898a8");
    int disabledShadowColor = Color.parseColor("#e9e9e9");
    int normalTextColor = Color.parseColor("#384858");
    int normalShadowColor = Color.parseColor("#e9e9e9");
    int selectedTextColor = Color.parseColor("#ffffff");
    int rangeShadowColor = Color.parseColor("#20354c");

    // State
    private static final int DRAG_NONE = 0; // No drag in progress
    private static final int DRAG_CHECK_IN = 1; // Dragging the check-in edge
    private static final int DRAG_CHECK_OUT = 2; // Dragging the check-out edge
    private static final int DRAG_EXTEND_CHECK_IN = 3; // Only moving the check-in edge earlier
    private static final int DRAG_EXTEND_CHECK_OUT = 4; // Only moving the check-out edge later
    private static final int DRAG_EXTEND_RANGE = 5; // Widening the range on either side
    int dragState = DRAG_NONE;

    /**
     * Indices into days for the selected check-in and check-out cells; -1 means nothing selected.
     * Touch handling keeps check-in at or before check-out, swapping the roles when a drag crosses
     * over.
     */
    private int checkInIndex = -1;
    private int checkOutIndex = -1;

    /**
     * Largest checkOutIndex minus checkInIndex that a drag may produce.
     */
    private int maxSpan = 6;
    /**
     * Number of days, counted from today, that setDateRange marks selectable; 0 lifts the limit.
     */
    private int maxDays = 30;

    public CalenderView(Context context) {
        super(context);
        init();
    }

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void setListener(TextResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only setDateRange reads this, so a new value shows after the next call to it.
     */
    public final void setMaxDays(int maxDays) { this.maxDays = maxDays;}

    /**
     * With 0, each drag cap of the form gap > maxSpan clamps any gap above zero, so a drag keeps
     * both indices on one cell, and the one-night widening after a tap is skipped.
     */
    public final void clearMaxSpan() {
        this.maxSpan = 0;
    }

    boolean ready = true;

    /**
     * Fills every cell with a date, one day apart with today at index 0, so each cell has a time
     * before setDateRange realigns them. Then decodes the five cell background bitmaps once.
     */
    private void init() {
        ready = false;
        resetToday();
        final int totalCount = weekNames.length * ROWS;
        for (int i = 0; i < totalCount; i++) {
            Time date = new Time();
            date.set(todayMillis + i * 24 * 60 * 60 * 1000L);
            // Cells are created on first use and only re-dated afterwards, so the same DayCell
            // objects are kept.
            if (days[i] == null) {
                days[i] = new DayCell(this, i, date);
            } else {
                days[i].time = date;
            }
        }

        normalBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_normal);
        passBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_pass);
        normalRect = new Rect(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
        passRect = new Rect(0, 0, passBitmap.getWidth(), passBitmap.getHeight());

        endBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_end);
        endRect = new Rect(0, 0, endBitmap.getWidth(), endBitmap.getHeight());

        unreachBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_unreach);
        unreachRect = new Rect(0, 0, unreachBitmap.getWidth(), unreachBitmap.getHeight());

        startBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calender_start);
        startRect = new Rect(0, 0, startBitmap.getWidth(), startBitmap.getHeight());
    }

    /**
     * Takes the current instant as today and clears both indices, so after setDateRange a date is
     * selected only if its string matches a cell.
     */
    private void resetToday() {
        today = new Time();
        todayMillis = System.currentTimeMillis();
        today.set(todayMillis);
        todayWeekDay = today.weekDay;

        checkInIndex = -1;
        checkOutIndex = -1;
    }

    /**
     * Rewrites every cell's date and state relative to now and selects the cells whose yyyy-MM-dd
     * text equals checkIn and checkOut. A string that matches no cell leaves its index at -1; the
     * final invalidate redraws the new layout.
     */
    public final void setDateRange(String checkIn, String checkOut) {
        resetToday();

        final int totalCount = weekNames.length * ROWS;
        int d;

        // d is today's cell index and also the number of leading past days. Wednesday (weekDay 3)
        // gives d = 3, so cells 0 to 2 are Sunday to Tuesday; Sunday gives 7, which puts today at
        // the start of the second row after a full past week.
        if (todayWeekDay > 0) {
            d = todayWeekDay;
        } else {
            d = 7;
        }

        boolean selectedCheckin = false;
        boolean selectedCheckout = false;

        // Cell states: -1 not selectable, 0 selectable, 1 today
        for (int i = d - 1; i >= 0; i--) {
            // Walks backwards from the cell before today; cell i holds the day d - i days ago, so
            // cell d - 1 is yesterday.
            Time date = new Time();
            date.set(todayMillis - (d - i) * 24 * 60 * 60 * 1000L);
            days[i].time = date;
            if (i == d - 1 && today.hour < 4) { //yesterday is still selectable before 4 o'clock
                days[i].state = 0;
            } else { //pass
                days[i].state = -1;
            }

            // Each date takes only its first matching cell; a date found among the past cells is
            // not searched for again in the later loop.
            if (!selectedCheckin) {
                if (DateFormat.format("yyyy-MM-dd", days[i].time.toMillis(false)).equals(checkIn)) {
                    checkInIndex = i;
                    selectedCheckin = true;
                }
            }

            if (!selectedCheckout) {
                if (DateFormat.format("yyyy-MM-dd", days[i].time.toMillis(false)).equals(checkOut)) {
                    checkOutIndex = i;
                    selectedCheckout = true;
                }
            }
        }

        for (int i = d; i < totalCount; i++) {
            Time date = new Time();
            // Cell i holds today plus i - d days; with d = 3, cell 10 is one week after today.
            date.set(todayMillis + (i - d) * 24 * 60 * 60 * 1000L);
            if(days[i] != null) {
                days[i].time = date;
                if (i == d) { //today
                    days[i].state = 1;
                } else {  //future day
                    // Example with maxDays 30 and d = 3: cells 4 to 32 are selectable and cells 33
                    // to 41 are disabled, so today and the next 29 days can be picked.
                    if (this.maxDays == 0 || i < this.maxDays + d) {
                        days[i].state = 0;
                    } else {
                        days[i].state = -1;
                    }
                }

                if (!selectedCheckin) {
                    if (DateFormat.format("yyyy-MM-dd", days[i].time.toMillis(false)).equals(checkIn)) {
                        checkInIndex = i;
                        selectedCheckin = true;
                    }
                }

                if (!selectedCheckout) {
                    if (DateFormat.format("yyyy-MM-dd", days[i].time.toMillis(false)).equals(checkOut)) {
                        checkOutIndex = i;
                        selectedCheckout = true;
                    }
                }
            }
        }
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Places cells row by row as squares of side cellWidth from the top edge; cell 9 lands in
     * column 2, row 1, at x = 2 * cellWidth and y = cellWidth.
     */
    private void layoutCells() {
        final int totalCount = weekNames.length * ROWS;
        for (int i = 0; i < totalCount; i++) {
            float x = (i % weekNames.length) * cellWidth;
            float y = 0 + (i / weekNames.length) * cellWidth;
            RectF rect = new RectF(x, y, x + cellWidth, y + cellWidth);
            days[i].bounds = rect;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One Paint serves all 42 cells, so each branch below sets its own color, shadow and text
        // size before drawing.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        String dayString = "";
        String topString = "";
        RectF bounds = null;

        for (int i = 0; i < days.length; i++) {
            bounds = days[i].bounds;
            // Cells strictly between the two indices get the range background. Check-out is tested
            // before check-in, so when both indices are equal that cell shows the end bitmap; with
            // both at -1 no cell falls inside the range.
            if (i > checkInIndex && i < checkOutIndex) {
                canvas.drawBitmap(passBitmap, passRect, days[i].bounds, null);
            } else if (i == checkOutIndex) {
                canvas.drawBitmap(endBitmap, endRect, days[i].bounds, null);
            } else if (i == checkInIndex) {
                canvas.drawBitmap(startBitmap, startRect, days[i].bounds, null);
            } else {
                canvas.drawBitmap(normalBitmap, normalRect, days[i].bounds, null);
            }

            // Check-in or check-out cell: day number with a label below it
            if (i == checkInIndex || i == checkOutIndex) {
                // The two selected ends show the day of the month in large text, with a smaller
                // check-in or check-out label drawn under it.
                dayString = "";

                dayString += days[i].time.monthDay;

                if (i == checkInIndex) {
                    topString = "入住";
                } else {
                    topString = "离店";
                }

                float textWidth = paint.measureText(dayString);
                // The label is measured at the smaller size it is drawn with, textSize - 7.
                paint.setTextSize(textSize - 7.0f);
                float topTextWidth = paint.measureText(topString);

                // Centres the day number horizontally within the cell.
                float x = (bounds.right - bounds.left) / 2f - textWidth / 2f + bounds.left;
                float y = (bounds.bottom - bounds.top) / 2f - (textSize + topTextWidth + 3.0f) / 2f + bounds.top + textSize + 3.0f;
                paint.setColor(selectedTextColor);
                paint.setShadowLayer(1, 0, -1, rangeShadowColor);
                paint.setTextSize(textSize);
                canvas.drawText(dayString, x, y, paint);

                x = (bounds.right - bounds.left) / 2f - topTextWidth / 2f + bounds.left + 2.0f;
                // The label's baseline sits textSize - 5 pixels below the day number's.
                y = y + textSize - 5.0f;
                paint.setColor(selectedTextColor);

                paint.setTextSize(textSize - 7.0f);
                paint.setShadowLayer(1, 0, -1, rangeShadowColor);
                canvas.drawText(topString, x, y, paint);
            } else {
                if (i > checkInIndex && i < checkOutIndex) {
                    // In the range but not the check-in/check-out
                    paint.setColor(selectedTextColor);
                    paint.setShadowLayer(1, 0, -1, rangeShadowColor);
                } else if (days[i].state == -1) {
                    // Not selectable
                    paint.setColor(disabledTextColor);
                    paint.setShadowLayer(1, 0, 1, disabledShadowColor);
                } else {
                    paint.setColor(normalTextColor);
                    paint.setShadowLayer(1, 0, 1, normalShadowColor);
                }

                dayString = "";
                // Today's cell shows a fixed label, and the first day of a month other than
                // today's shows the month number instead of the day, both at textSize / 1.1.
                // Time.month counts from 0, hence the + 1: with today in March, the cell for April
                // 1 has month 3 and shows 4.
                if (days[i].state == 1) {
                    dayString = "今天";
                    paint.setTextSize(textSize / 1.1f);
                } else if (days[i].time.month != today.month && days[i].time.monthDay == 1) {
                    paint.setTextSize(textSize / 1.1f);
                    dayString += (days[i].time.month + 1) + "月";
                } else {
                    dayString += days[i].time.monthDay;
                    paint.setTextSize(textSize);
                }
                float textWidth = paint.measureText(dayString);
                float x = (bounds.right - bounds.left) / 2f - textWidth / 2f + bounds.left + 2.0f;
                // Baseline at half the cell height plus half the text size, measured from the cell
                // top that is added below.
                float y = (bounds.bottom - bounds.top) / 2f + textSize / 2f;

                canvas.drawText(dayString, x, bounds.top + y, paint);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width decides all sizes, so an UNSPECIFIED width, which gives no size to divide, is
        // rejected.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("layout_width must be set to a exactly value or 'fill_parent'");
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 700 gives cellWidth 100, textSize about 41.7, halfTextSize about 20.8 and
        // gridTop about 26.8; the measured height is six cells, 600.
        cellWidth = (float) width / weekNames.length;
        textSize = cellWidth / 2.4f;
        halfTextSize = textSize / 2.0f;
        gridTop = halfTextSize + 6.0f;
        setMeasuredDimension(width, (int) (cellWidth * ROWS));

        // Cell bounds depend on cellWidth, so they are rebuilt on each measure; drawing and touch
        // handling read them.
        layoutCells();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finds the selectable cell under the touch, then updates the selection by action and
        // dragState, and reports to the listener when one is set.
        float x = event.getX();
        float y = event.getY();
        int clickedIndex = -1;

        // Touches at or above gridTop, a strip at the top of the first row, never hit a cell.
        if (y > gridTop) {
            int count = days.length;
            for (int i = 0; i < count; i++) {
                if (days[i].bounds.contains(x, y)) {
                    // A disabled cell counts as no hit.
                    if (days[i].state == -1)
                        clickedIndex = -1;
                    else
                        clickedIndex = i;
                    break;
                }
            }
        }

        // Any event off a selectable cell, an UP included, is consumed with no change to the
        // selection or dragState.
        if (!isValidIndex(clickedIndex)) {
            return true;
        }

        switch (event.getAction()) {
            // A press starts a new one-cell selection and arms DRAG_CHECK_OUT, so a drag to the
            // right moves check-out. Execution continues into the drag switch and the report
            // below, which widens it to one night when maxSpan is not 0.
            case MotionEvent.ACTION_DOWN:
                checkOutIndex = checkInIndex = clickedIndex;
                dragState = DRAG_CHECK_OUT;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // On release, a range still one cell wide becomes one night unless maxSpan is 0,
                // is kept within the last cell, and is reported. The selection changes here only
                // when a listener is set.
                dragState = DRAG_NONE;
                if (listener != null && checkInIndex == checkOutIndex) {
                    if (maxSpan != 0) {
                        checkOutIndex = checkInIndex + 1;
                    }

                    checkOutIndex = Math.min(checkOutIndex, days.length - 1);
                    invalidate();

                    String startDate = (String) DateFormat.format("yyyy-MM-dd", days[checkInIndex].time.toMillis(false));
                    String endDate = (String) DateFormat.format("yyyy-MM-dd", days[checkOutIndex].time.toMillis(false));
                    listener.onResult(startDate, endDate, checkOutIndex - checkInIndex);
                }

                // Returning false for UP and for other unhandled actions tells the framework the
                // event was not consumed.
                return false;

            case MotionEvent.ACTION_MOVE:
                break;

            default:
                return false;
        }

        // Moves the dragged edge to the touched cell and caps the gap at maxSpan by pulling that
        // same edge back.
        switch (dragState) {
            case DRAG_CHECK_IN:
                // Mirror of the check-out case: crossing past check-out swaps the roles and
                // continues as a check-out drag.
                if (clickedIndex <= checkOutIndex) {
                    checkInIndex = clickedIndex;
                    if (checkOutIndex - checkInIndex > maxSpan) {
                        checkInIndex = checkOutIndex - maxSpan;
                    }
                } else {
                    checkInIndex = checkOutIndex;
                    checkOutIndex = clickedIndex;
                    if (checkOutIndex - checkInIndex > maxSpan) {
                        checkOutIndex = checkInIndex + maxSpan;
                    }
                    dragState = DRAG_CHECK_OUT;
                }

                break;

            case DRAG_CHECK_OUT:
                // If the finger passes before check-in, the old check-in becomes check-out, the
                // touched cell becomes check-in and the drag switches to the check-in edge.
                // Example with maxSpan 6 and check-in 10: touching 20 sets check-out 16; touching
                // 7 instead gives check-in 7 and check-out 10.
                if (clickedIndex >= checkInIndex) {
                    checkOutIndex = clickedIndex;
                    if (checkOutIndex - checkInIndex > maxSpan) {
                        checkOutIndex = checkInIndex + maxSpan;
                    }
                } else {
                    checkOutIndex = checkInIndex;
                    checkInIndex = clickedIndex;
                    if (checkOutIndex - checkInIndex > maxSpan) {
                        checkInIndex = checkOutIndex - maxSpan;
                    }
                    dragState = DRAG_CHECK_IN;
                }

                break;

            case DRAG_EXTEND_CHECK_IN:
                // Only moves check-in earlier; no maxSpan cap is applied.
                if (clickedIndex <= checkInIndex) {
                    checkInIndex = clickedIndex;
                }

                break;

            case DRAG_EXTEND_CHECK_OUT:
                // Only moves check-out later, also without a cap.
                if (clickedIndex >= checkOutIndex) {
                    checkOutIndex = clickedIndex;
                }

                break;

            case DRAG_EXTEND_RANGE:
                // Grows whichever side the touch lies beyond, capped at maxSpan; a touch inside
                // the range changes nothing.
                if (clickedIndex < checkInIndex) {
                    checkInIndex = clickedIndex;
                    if (checkOutIndex - checkInIndex > maxSpan) {
                        checkInIndex = checkOutIndex - maxSpan;
                    }
                } else if (clickedIndex > checkOutIndex) {
                    checkOutIndex = clickedIndex;
                    if (checkOutIndex - checkInIndex > maxSpan) {
                        checkOutIndex = checkInIndex + maxSpan;
                    }
                }

                break;
        }

        if (listener != null) {
            if (isValidIndex(checkInIndex) && isValidIndex(checkOutIndex)) {
                // Unless maxSpan is 0, a zero-width or inverted range becomes one night by moving
                // check-out to the next cell.
                if (maxSpan != 0 && checkOutIndex <= checkInIndex) {
                    checkOutIndex = checkInIndex + 1;
                }
                // Check-in on the last cell (41) would give 42. Check-out then stays on 41 and
                // check-in moves back to 40, so the one night reported matches the dates.
                if (checkOutIndex > days.length - 1) {
                    checkOutIndex = days.length - 1;
                    checkInIndex = checkOutIndex - 1;
                }
                String startDate = (String) DateFormat.format("yyyy-MM-dd", days[checkInIndex].time.toMillis(false));
                String endDate = (String) DateFormat.format("yyyy-MM-dd", days[checkOutIndex].time.toMillis(false));
                // The night count is the index difference, but at least 1 even when both dates are
                // the same cell.
                listener.onResult(startDate, endDate, Math.max(1, checkOutIndex - checkInIndex));
            }
        }

        invalidate();
        return true;
    }

    /**
     * True for 0 through 41; rejects the -1 that means no cell.
     */
    private boolean isValidIndex(int index) {
        return index >= 0 && index < days.length;
    }
}
