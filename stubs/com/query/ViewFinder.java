// Stand-in for the outside view helper com.query.ViewFinder (also called as com.a.a_2 and as the ViewFinder of com.viewfinder, com.ui, com.viewquery, com.viewkit): finds a view by id and sets it up in chained calls.
package com.query;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ViewFinder {

    private final Activity activity;
    private final View root;
    private View view;

    public ViewFinder(Activity activity) {
        this.activity = activity;
        this.root = null;
    }

    public ViewFinder(View root) {
        this.activity = null;
        this.root = root;
    }

    public ViewFinder find(int id) {
        view = activity != null ? activity.findViewById(id) : root.findViewById(id);
        return this;
    }

    public ViewFinder id(int id) {
        return find(id);
    }

    public View getView() {
        return view;
    }

    public View view() {
        return view;
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public TextView textView() {
        return (TextView) view;
    }

    public EditText editText() {
        return (EditText) view;
    }

    public Button button() {
        return (Button) view;
    }

    public CheckBox checkBox() {
        return (CheckBox) view;
    }

    public ImageView imageView() {
        return (ImageView) view;
    }

    public ListView listView() {
        return (ListView) view;
    }

    public ViewFinder clicked(View.OnClickListener listener) {
        if (view != null)
            view.setOnClickListener(listener);
        return this;
    }

    public ViewFinder click(View.OnClickListener listener) {
        return clicked(listener);
    }

    public ViewFinder setClickListener(View.OnClickListener listener) {
        return clicked(listener);
    }

    public ViewFinder itemClicked(AdapterView.OnItemClickListener listener) {
        if (view instanceof AdapterView)
            ((AdapterView<?>) view).setOnItemClickListener(listener);
        return this;
    }

    public ViewFinder setText(CharSequence text) {
        if (view instanceof TextView)
            ((TextView) view).setText(text);
        return this;
    }

    public ViewFinder setTextColor(int color) {
        if (view instanceof TextView)
            ((TextView) view).setTextColor(color);
        return this;
    }

    public ViewFinder setIcon(int resId) {
        if (view instanceof ImageView)
            ((ImageView) view).setImageResource(resId);
        return this;
    }

    public ViewFinder show() {
        return visibility(View.VISIBLE);
    }

    public ViewFinder hide() {
        return visibility(View.GONE);
    }

    public ViewFinder invisible() {
        return visibility(View.INVISIBLE);
    }

    private ViewFinder visibility(int visibility) {
        if (view != null)
            view.setVisibility(visibility);
        return this;
    }

    public ViewFinder animate(Animation animation) {
        if (view != null)
            view.startAnimation(animation);
        return this;
    }

    // ends a chain; the callers do not show that it does more
    public void bind() {
    }
}
