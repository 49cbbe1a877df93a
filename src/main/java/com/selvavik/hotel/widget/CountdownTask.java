/*
 * Runs a once-per-second countdown for a CountdownButton off the UI thread. onPreExecute disables
 * clicks, saves the current label and loads remainingSeconds from totalSeconds. countdown then
 * publishes and decrements that shared counter every second. onProgressUpdate shows the label with
 * the number, and onPostExecute re-enables clicks and sets the final label. Cancelling stops the
 * loop and makes both UI callbacks return early.
 */
package com.selvavik.hotel.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

final class CountdownTask extends AsyncTask<Void, Integer, Void> {
	final CountdownButton button;
	CountdownTask(CountdownButton button) {
		super();
		this.button = button;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return countdown();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (isCancelled()) {
			return;
		}
		String text = button.normalText;
		if (TextUtils.isEmpty(button.normalText)) {
			// use extra text as default text
			text = button.initialText;
		}
		text = text + "(" + values[0]--+")";
		button.setText(text);
	}

	@Override
	protected void onPostExecute(Void result) {
		if (isCancelled()) {
			return;
		}
		button.clickEnabled = true;
		String text = button.countingText;
		if (TextUtils.isEmpty(button.countingText)) {
			// use extra text as default text
			text = button.initialText;
		}
		button.setText(text);
	}

	@Override
	protected void onPreExecute() {
		// Saves the current label as initialText for the fallbacks, then resets the counter.
		button.clickEnabled = false;
		button.initialText = button.getText().toString();
		button.remainingSeconds = button.totalSeconds;
	}

	private Void countdown() {
		// The loop runs while the counter is still zero or more. With totalSeconds 3 it publishes
		// 3, 2, 1, 0 and takes about four seconds.
		while (button.remainingSeconds >= 0 && !isCancelled()) {
			publishProgress(button.remainingSeconds--);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}
}
