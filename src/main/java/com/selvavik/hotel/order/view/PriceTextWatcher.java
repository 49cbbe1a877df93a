/*
 * Copies its fixed text into the form's pageId each time the watched field changes to a non-empty
 * value. Clearing the field leaves pageId as it was, and the before and after hooks do nothing.
 */
package com.selvavik.hotel.order.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher implements TextWatcher {
    final OrderFormInputActivity activity;
    String text;

    PriceTextWatcher(OrderFormInputActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.activity.pageId = this.text;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
