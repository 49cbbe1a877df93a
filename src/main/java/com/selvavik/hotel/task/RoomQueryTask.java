package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.OrderGroup;

public final class RoomQueryTask extends ProgressTask {

	ResultCallback callback;
	Exception error;
	String startDate;
	String endDate;

	/**
	 * The dates are stored crossed here and crossed again in loadRooms. For arguments "A", "B",
	 * listOrders receives "A", "B", so change both places or neither.
	 */
	public RoomQueryTask(Context context, String message, String startDate,
			String endDate, ResultCallback callback) {
		super(context, message);
		this.callback = callback;
		this.startDate = endDate;
		this.endDate = startDate;
	}

	@Override
	protected final Object run(Object[] params) {
		
		return loadRooms();
	}

	private OrderGroup loadRooms() {
		OrderGroup ret = null;
		try {
			ret = DataConfig.hotelService
					.listOrders(endDate, startDate);

		} catch (Exception e) {
			error = e;
		}

		return ret;
	}

	@Override
	protected final void postResult(Object result) {
		OrderGroup group = (OrderGroup) result;
		if (callback != null)
			callback.onResult(group, error);
	}

}
