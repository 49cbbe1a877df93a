/*
 * A FrameLayout that carries its own error panel. Each constructor inflates the panel, adds it as
 * the first child and hides it. showError and hideError then switch the panel on and off. Because
 * the panel sits at index 0, children added later from a layout draw on top of it.
 */
package com.selvavik.hotel.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;

public class NetBaseContainer extends FrameLayout {
    TextView errorMsgView;
    ViewGroup errorMsgLayout;
    View retryView;

    public NetBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NetBaseContainer(Context context) {
        super(context);
        initViews();
    }

    public NetBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The panel is inflated with attachToRoot false and then added by hand, so it can go in at
        // index 0 rather than at the end.
        errorMsgLayout = (ViewGroup) layoutInflater.inflate(R.layout.netbase_error_msg, this, false);
        errorMsgView = (TextView) errorMsgLayout.findViewById(R.id.errorMsgTv);
        retryView = errorMsgLayout.findViewById(R.id.reTryTv);
        addView(errorMsgLayout, 0);
        errorMsgLayout.setVisibility(View.GONE);
    }

    /**
     * An empty or null message does nothing, and the panel keeps its last state. Without a
     * listener the retry view is hidden, so only the message shows.
     */
    public final void showError(String msg, OnClickListener tryAgainListener) {
        if (!TextUtils.isEmpty(msg)) {
            errorMsgLayout.setVisibility(View.VISIBLE);
            errorMsgView.setText(msg);
            if (tryAgainListener != null) {
                retryView.setVisibility(VISIBLE);
                retryView.setOnClickListener(tryAgainListener);
            } else {
                retryView.setVisibility(GONE);
            }
        }
    }

    public final void hideError() {
        errorMsgLayout.setVisibility(View.GONE);
    }
}
