/*
 * Text watcher on a HuoliEditText's inner input that reads the edit's fields directly. Each
 * callback forwards to the outer watcher when one is set.
 */
package com.selvavik.hotel.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Passes text changes of the inner input on to the watcher set on the HuoliEditText, and shows
 * the delete button only while there is text to delete.
 */
final class TextChangedWatcher implements TextWatcher {
    final HuoliEditText edit;

    TextChangedWatcher(HuoliEditText huoliEditText) {
        this.edit = huoliEditText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (edit.textWatcher != null) {
            edit.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edit.textWatcher != null) {
            edit.textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The same rule as FocusListener, but it checks the inner input's focus.
        if (edit.editable && s.length() > 0 && edit.currentInput.hasFocus()) {
            // Visibility is updated before the outer afterTextChanged runs, so that watcher
            // already sees the new state. Any text it sets calls this watcher again, as
            // TextWatcher does.
            edit.deleteView.setVisibility(View.VISIBLE);
        } else {
            edit.deleteView.setVisibility(View.GONE);
        }
        if (edit.textWatcher != null) {
            edit.textWatcher.afterTextChanged(s);
        }
    }
}
