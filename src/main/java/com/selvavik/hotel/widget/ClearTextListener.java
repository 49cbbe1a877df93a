/*
 * Click handler that empties the text of the HuoliEditText it was built with, whatever view was
 * clicked.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
    final HuoliEditText editText;

    ClearTextListener(HuoliEditText huoliEditText) {
        this.editText = huoliEditText;
    }

    @Override
    public final void onClick(View v) {
        this.editText.setText("");
    }
}
