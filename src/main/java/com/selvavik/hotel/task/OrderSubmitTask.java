package com.selvavik.hotel.task;

import com.selvavik.hotel.order.view.OrderFormInputActivity;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.LinkItem;

/**
 * Submits an order form through preregister with the order and device token. The result and any
 * error go straight to the OrderFormInputActivity that started the task, through
 * handleOrderResponse.
 */
public final class OrderSubmitTask extends ProgressTask {
	HotelBrief order;
	
	/**
	 * The deviceToken is kept in phone and sent as preregister's mobilekey argument.
	 */
	public OrderSubmitTask(OrderFormInputActivity context, String message, HotelBrief order, String deviceToken) {
		super(context, message);
		
		this.order = order;
		this.phone = deviceToken;
	}
	
	Exception error ;
	String phone ;

	@Override
	protected final Object run(Object[] params) {
		
		return submitOrder();
	}

	private LinkItem submitOrder() {
		LinkItem result = null;
		
		try {
			result = DataConfig.hotelService
					.preregister(order, phone);
			
			// Dereferences the result so that a null response raises an exception and reaches the
			// activity as an error.
			result.getName();
			
		} catch (Exception e) {
			error = e;
		} 
		
		
		return result;
	}

	@Override
    protected final void postResult(Object result) {
        
		// On failure map is null and error holds the cause.
		LinkItem map = (LinkItem) result;
		
        ((OrderFormInputActivity)context).handleOrderResponse(order, map, error);
    }
}
