/*
 * Back-button handler for the chain list; a click only calls exit on it and sets no result here.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ChainListBackListener implements View.OnClickListener {

	final HotelChainList chainList;
	
	ChainListBackListener(HotelChainList chainList) {
		
		this.chainList = chainList;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		this.chainList.exit();
	}
}
