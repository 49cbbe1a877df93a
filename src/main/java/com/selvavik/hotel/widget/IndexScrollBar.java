/*
 * Draws a vertical strip of 27 index labels, a hot entry followed by A to Z, and turns touches on
 * it into the label under the finger. Each press or drag shows the label in a centred toast, tints
 * the background and calls the TextCallback; lifting the finger clears both. The row height used
 * for hit testing is computed in onDraw, so touch handling depends on a prior draw.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.order.view.R;

public class IndexScrollBar extends View {

	private static final String[] indexLetters = new String[] { "热", "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	Paint paint = new Paint();
	float itemHeight;
	float textSize;
	int height;
	Toast toast;
	TextView toastText;

	public IndexScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(context.getResources().getColor(
				R.color.toastview_textcolor));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflate.inflate(R.layout.scroll_toastview, null);
		toastText = (TextView) toastView.findViewById(R.id.text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(toastView);
	}

	TextCallback indexListener;

	public final void setIndexChangeListener(TextCallback listener) {
		indexListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		height = getMeasuredHeight();
		int width = getMeasuredWidth();
		// Integer division happens before the float store: a 540-pixel strip gives 540 / 27 = 20
		// per row and a text size of 16, so label i has its baseline at i * 20 + 16.
		itemHeight = height / indexLetters.length;
		textSize = itemHeight - 4;
		paint.setTextSize(textSize);
		for (int i = 0; i < indexLetters.length; i++) {
			float startY = i * itemHeight + textSize;
			canvas.drawText(indexLetters[i], width / 2, startY, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(R.drawable.scrollbarbackground);
			// Continuing the example, y = 105 gives floor(5.25) = 5, the label E; the clamps below
			// map touches above or below the strip to the first or last label.
			int pos = (int) FloatMath.floor(event.getY() / itemHeight);
			pos = Math.min(pos, indexLetters.length - 1);
			pos = Math.max(pos, 0);
			String letter = indexLetters[pos];
			toastText.setText(letter);
			toast.show();
			if (indexListener != null) {
				indexListener.onText(letter);
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			setBackgroundResource(android.R.color.transparent);
			toast.cancel();
		}
		// Always consumes the event so later MOVE and UP events keep arriving at this view.
		return true;
	}
}
