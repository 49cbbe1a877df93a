/*
 * Title bar built from an inflated layout with left, center and right parts, configured by chained
 * calls. Each show method makes a part visible and records it in target. setTitle, setIcon and
 * setClickListener then apply to whichever part was shown last, so calls must come in that order,
 * for example showRightImage().setIcon(id).setClickListener(l). setTitleText also hides the right
 * area when the title is long.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.utility.ViewUtils;

public class TitleBar extends RelativeLayout {

    private View leftView, rightView, rightTextView;
    private TextView titleText, rightText, warnText;
    private ImageView leftImage, rightImage;
    /**
     * Part chosen by the last show call. While it is null, setTitle, setIcon and setClickListener
     * do nothing.
     */
    private View target;
    private float titleTextSize;

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated without attaching so the whole layout can be added as a single child after its
        // views are looked up.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.titlebar_view,
                this, false);

        leftView = layout.findViewById(R.id.leftView);
        leftImage = (ImageView) layout.findViewById(R.id.left_img);

        rightView = layout.findViewById(R.id.rightView);
        rightImage = (ImageView) layout.findViewById(R.id.right_img);

        titleText = (TextView) layout.findViewById(R.id.center_tv);
        rightTextView = layout.findViewById(R.id.rightTextView);
        rightText = (TextView) layout.findViewById(R.id.right_tv);
        warnText = (TextView) layout.findViewById(R.id.warnTip);

        titleTextSize = titleText.getTextSize();
        addView(layout);
    }

    /**
     * Adds the view centered over the bar without changing target.
     */
    public final TitleBar setCenterView(View view){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(lp);
        addView(view);
        return this;
    }

    public final TitleBar showTitle() {
        titleText.setVisibility(View.VISIBLE);
        target = titleText;
        return this;
    }

    /**
     * The enclosing right view takes the clicks with a touch area expanded by 50 on each side,
     * while target is the image inside it.
     */
    public final TitleBar showRightImage() {
        rightView.setVisibility(View.VISIBLE);
        ViewUtils.prepareClickable(rightView);
        ViewUtils.expandTouchArea(rightView, 50, 50, 50, 50);
        target = rightImage;
        return this;
    }

    /**
     * Makes the right text visible, while the click preparation and touch expansion apply to
     * rightView.
     */
    public final TitleBar showRightText() {
        rightTextView.setVisibility(View.VISIBLE);
        ViewUtils.prepareClickable(rightView);
        ViewUtils.expandTouchArea(rightView, 50, 50, 50, 50);
        target = rightText;
        return this;
    }

    /**
     * Called only by setTitleText, to give a long title more room.
     */
    private TitleBar hideRightArea() {
        rightView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Sets the back arrow image and the listener, with a touch expansion of 20 per side rather
     * than the 50 used elsewhere.
     */
    public final TitleBar showLeftButton(OnClickListener listener) {
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(listener);
        leftImage.setImageResource(R.drawable.titlebar_return_img);
        ViewUtils.prepareClickable(leftView);
        ViewUtils.expandTouchArea(leftView, 20, 20, 20, 20);
        target = leftImage;
        return this;
    }

    public final TitleBar setLeftListener(OnClickListener listener){
        return showLeftButton(listener);
    }

    /**
     * Shows the left part without setting an image or listener, so setIcon and setClickListener
     * are expected to follow.
     */
    public final TitleBar showLeftIcon() {
        leftView.setVisibility(View.VISIBLE);
        ViewUtils.prepareClickable(leftView);
        ViewUtils.expandTouchArea(leftView, 50, 50, 50, 50);
        target = leftImage;
        return this;
    }

    /**
     * Text goes into target when it is a TextView, and the center title also runs through
     * setTitleText. For example, after showTitle a 10-character title also hides the right area.
     */
    public final TitleBar setTitle(String title) {
        if (target instanceof TextView) {
            ((TextView) target).setText(title);
        }
        if(target == titleText){
            this.setTitleText(title);
        }
        return this;
    }


    public final TitleBar setIcon(int resId) {
        if (target instanceof ImageView) {
            ((ImageView) target).setImageResource(resId);
        }
        return this;
    }

    /**
     * Image targets get the listener on their enclosing left or right view, so the enlarged touch
     * area reacts. Text targets get it directly.
     */
    public final TitleBar setClickListener(OnClickListener clickListener) {
        if (target == leftImage) {
            leftView.setOnClickListener(clickListener);
        } else if (target == rightImage) {
            rightView.setOnClickListener(clickListener);
        } else if(target != null){
            target.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * Empty titles are ignored. Over 12 characters sets the text to 18 sp and hides the right
     * area, 10 to 12 characters only hides the right area, and 9 or fewer leaves the layout as is.
     * Nothing here shows the right area again, so a later short title keeps it hidden.
     */
    public final void setTitleText(String title) {
        if(!TextUtils.isEmpty(title)) {
            // long titles shrink the text and take the room of the right area
            if(title.length() > 12){
                titleText.setTextSize(18.0F);
                hideRightArea();
            }
            else if(title.length() > 9){
                hideRightArea();
            }
            titleText.setText(title);
            // Selecting the view lets a marquee ellipsize scroll, if the layout uses one.
            titleText.setSelected(true);
        }
    }

    /**
     * Non-empty text shows the warning, while null or empty text hides it.
     */
    public final void setWarnText(String text){
        if(!TextUtils.isEmpty(text)){
            warnText.setVisibility(VISIBLE);
            warnText.setText(text);
        }
        else{
            warnText.setVisibility(GONE);
        }
    }
}
