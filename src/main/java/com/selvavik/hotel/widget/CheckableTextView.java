/*
 * A clickable TextView that holds a checked flag and reports it through the standard checked
 * drawable state. On a click it asks a parent CheckableGroup to check it by id, before the normal
 * click handling runs.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.TextView;

import com.selvavik.hotel.order.view.StyleableAttrs;

public class CheckableTextView extends TextView implements Checkable {
    /**
     * Extra drawable state merged in while checked, so selectors keyed on state_checked respond.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;
    private int checkedColor = 0xFFFFFFFF;
    private int uncheckedColor;

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Forces the view clickable so taps reach performClick; the styled attribute array is recycled
     * after use.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsB, 0, 0);

        setClickable(true);

        array.recycle();
    }

    @Override
    public boolean performClick() {
        ViewParent parent = getParent();

        // Only a CheckableGroup parent is told; under any other parent the click behaves as in a
        // plain TextView.
        if (parent instanceof CheckableGroup) {
            CheckableGroup checkableGroup = (CheckableGroup) parent;
            checkableGroup.check(getId());
        }

        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // refreshDrawableState leads to onCreateDrawableState running again, so the new checked
        // flag reaches the drawables.
        refreshDrawableState();
        if (checkedColor != -1) {
            setTextColor(isChecked() ? checkedColor : uncheckedColor);
        }
    }


    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

}
