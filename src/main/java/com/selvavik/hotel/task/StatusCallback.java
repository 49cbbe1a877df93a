package com.selvavik.hotel.task;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ShareEntry;

/**
 * Handles the order-total result for StatusLoadTask. On a non-null total it resets and sets the
 * order count on HotelActivity's more view, raises the badge, and stores the count in
 * DataConfig.loginType. In every case it leaves offline mode off.
 */
final class StatusCallback implements ResultCallback {
	StatusCallback(final StatusLoadTask statusLoadTask) {
		owner = statusLoadTask;
	}

	final StatusLoadTask owner;

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final Object object, final Exception error) {
		// The owner's context must be a HotelActivity; a failed cast is caught by
		// StatusLoadTask.onPostExecute.
		final HotelActivity activity = (HotelActivity) owner.context;
		final ShareEntry status = (ShareEntry) object;
		if (status != null) {
			final int count = status.getCount();
			// The count is cleared before being set, so the new total replaces the old one instead
			// of adding to it.
			activity.getMoreView().clearOrderCount();
			activity.increaseBadge(count);
			activity.getMoreView().setOrderCount(count);
			DataConfig.loginType = count;

		}

		// Runs even when the call failed; the error is not inspected.
		DataConfig.offlineMode = false;
	}
}
