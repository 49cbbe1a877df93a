/*
 * TextWatcher attached to ShareWeiboActivity whose three callbacks all have empty bodies. Text
 * changes in the watched field therefore trigger no action, and the activity reference is never
 * read.
 */
package com.selvavik.hotel.order.view;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareWeiboTextWatcher implements TextWatcher {
    final ShareWeiboActivity activity;

    ShareWeiboTextWatcher(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
