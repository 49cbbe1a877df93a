/*
 * Builds toasts that show a message in a custom layout centered on screen, and callers must call
 * show on the returned Toast. The resource-id overload resolves the string and delegates to the
 * String version.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.order.view.R;

public final class ToastUtil {
    public static int durationLong = Toast.LENGTH_LONG;
    public static int durationShort = Toast.LENGTH_SHORT;

    public static Toast makeToast(Context context, int msgResId) {
        return makeToast(context, context.getString(msgResId));
    }

    public static Toast makeToast(Context context, String msg) {
        // The blank text is replaced by the custom view set below, and the duration is always
        // short, whatever the public duration fields hold.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.mytoast_view, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        return toast;
    }
}
