/*
 * LinearLayout that keeps a single checked child by walking all children on each check call. It
 * stores no selection of its own; the checked item is whatever the children report.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Row of Checkable children, such as CheckableTextView, of which one at a time is checked.
 */
public class CheckableGroup extends LinearLayout {

    public CheckableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the child with this id and unchecks the other Checkable children.
     */
    public final void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Non-Checkable children are skipped, and an id that matches no child unchecks every
            // Checkable one.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(child.getId() == id);
            }
        }
    }
}
