/*
 * Focus listener on a HuoliEditText's inner input that reads the edit's listener, editable flag
 * and delete view directly. It pairs with TextChangedWatcher, which applies the same visibility
 * rule when the text changes.
 */
package com.selvavik.hotel.widget;

import android.text.TextUtils;
import android.view.View;

/**
 * Passes focus changes of the inner input on to the listener set on the HuoliEditText. The delete
 * button shows only while the editable input has focus and text.
 */
final class FocusListener implements View.OnFocusChangeListener {
    final HuoliEditText edit;

    FocusListener(HuoliEditText huoliEditText) {
        this.edit = huoliEditText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (edit.focusChangeListener != null) {
            // The outer HuoliEditText, not the inner input, is reported as the source view.
            edit.focusChangeListener.onFocusChange(edit, hasFocus);
        }
        if (hasFocus && edit.editable && !TextUtils.isEmpty(edit.getText())) {
            edit.deleteView.setVisibility(View.VISIBLE);
        } else {
            edit.deleteView.setVisibility(View.GONE);
        }
    }
}
