/*
 * Receives general map SDK callbacks for network and permission state; both handlers ignore the
 * error codes they receive.
 */
package com.selvavik.hotel.order.view;

import com.baidu.mapapi.MKGeneralListener;

final class BaiduMapListener implements MKGeneralListener {

	final HotelApp app;
	
	BaiduMapListener(HotelApp app) {
		
		this.app = app;
	}
	
	@Override
    public final void onGetNetworkState(int error) {}

	@Override
    public final void onGetPermissionState(int error) {}
}
