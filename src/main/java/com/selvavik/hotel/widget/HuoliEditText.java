/*
 * Builds a labelled input row from the custom_edittext layout, showing either an editable EditText
 * or a read-only TextView depending on the editable attribute. The chosen child is stored in
 * currentInput, and the text, hint, focus, enable and password setters afterwards forward to it,
 * so the two-argument constructor must have run first. Styled attributes pick the head icon, hint,
 * divider, arrow, tip text and numeric input. Focus and text changes on the input go to
 * FocusListener and TextChangedWatcher, which receive this widget, while the listener and watcher
 * handed to the setters here are kept in fields.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.StyleableAttrs;
import com.selvavik.hotel.utility.ViewUtils;

/**
 * 获取输入信息的文本控件 通过对键盘最右下方回车改成"完成"，完成回车键的监听事件
 */
public class HuoliEditText extends FrameLayout {

    EditText editText;
    TextView textView;
    boolean editable;
    ImageView icon;
    TextView clickTip;
    View rightArrow;
    TextView currentInput;
    View arrowView;

    /**
     * Focuses whichever child is current, so on a read-only row it targets the TextView, which the
     * constructor made non-focusable.
     */
    public final void focusInput() {
        currentInput.requestFocus();

    }

    public HuoliEditText(Context context) {
        super(context);
    }

    View headBack;
    View deleteView;
    View divider;

    public HuoliEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent; it joins this frame only through addView at the end of the
        // constructor.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_edittext, null);
        // Attribute indices used below: 0 hint, 1 head icon, 3 head icon background, 4 noline, 5
        // editable (default true), 6 showarrow, 7 click tip text, 8 input type.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleableAttrs.huoliEditText, 0, 0);
        Drawable iconDrawable = attrArray.getDrawable(1);
        Drawable headIconBack = attrArray.getDrawable(3);
        String hint = (String) attrArray.getText(0);
        boolean noline = attrArray.getBoolean(4, false);
        editable = attrArray.getBoolean(5, true);
        String inputType = (String) attrArray.getText(8);
        String clickTiptext = (String) attrArray.getText(7);
        boolean showarrow = attrArray.getBoolean(6, false);
        
        ViewFinder finder = new ViewFinder(layout);
        headBack = finder.find(R.id.headIconBack).view();
        headBack.setBackgroundDrawable(headIconBack);
        editText = finder.find(R.id.mEditText).editText();
        textView = finder.find(R.id.mTextView).textView();
        // The delete button gets a ClearTextListener holding this widget; it is made clickable
        // only for editable rows.
        deleteView = finder.find(R.id.edit_delete).click(new ClearTextListener(this)).view();

        // Only one of the two children is visible; the other is GONE so it takes no space.
        if (editable) {
            currentInput = editText;
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            ViewUtils.prepareClickable(deleteView);

        } else {
            currentInput = textView;
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

        }
        // Listeners are attached to the chosen child only, so the hidden one never reports.
        currentInput.setOnFocusChangeListener(new FocusListener(this));
        currentInput.addTextChangedListener(new TextChangedWatcher(this));

        arrowView = finder.find(R.id.arrow).view();
        rightArrow = finder.find(R.id.rightArrow).view();
        clickTip = finder.find(R.id.clickTip).textView();
        icon = finder.find(R.id.headIcon).imageView();
        icon.setImageDrawable(iconDrawable);
        // The hint from attributes always goes to the EditText, even on a read-only row, whereas
        // setHint targets currentInput.
        editText.setHint(hint);
        divider = finder.find(R.id.line).view();
        if (showarrow) {
            rightArrow.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(clickTiptext)) {
            clickTip.setText(clickTiptext);
            clickTip.setVisibility(View.VISIBLE);
        }
        // With noline the divider is hidden and the keyboard's action key becomes Done labelled
        // 完成; key presses are handled by EditTextEnterListener.
        if (noline) {
            divider.setVisibility(View.GONE);
            currentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            currentInput.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
            currentInput.setOnKeyListener(new EditTextEnterListener(this));
        }
        if (!editable) {
            currentInput.setEnabled(false);
            currentInput.setFocusable(false);
            currentInput.setFocusableInTouchMode(false);
        }
        // Only the exact value "num" switches to number input; any other or absent value keeps the
        // layout's input type.
        if(TextUtils.equals("num",inputType)){
            currentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        addView(layout);
        // Recycled only after every attribute has been read, since a TypedArray must not be used
        // after recycle.
        attrArray.recycle();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    OnFocusChangeListener focusChangeListener = null;
    TextWatcher textWatcher = null;
    
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Not forwarded to the frame itself; it is only kept in focusChangeListener.
        focusChangeListener = l;
    }

    public final void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }


    public final String getText() {

        // Text of the visible child, converted to a String; an empty input gives an empty string.
        return currentInput.getText().toString();
    }

    public final void setText(String text){
        currentInput.setText(text);
    }

    public final void setHint(String hint) {
        currentInput.setHint(hint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        currentInput.setEnabled(enabled);
        // Disabling also hides the delete button; enabling again does not bring it back.
        if (!enabled) {
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        currentInput.setFocusable(focusable);
    }

    /*****
     * set password edittext input mode
     * */
    public final void setPasswordMode() {
        currentInput.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Setting any click listener on the row also makes the right arrow visible, even when
        // showarrow was false.
        rightArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        currentInput.setFocusableInTouchMode(focusableInTouchMode);
    }


}
