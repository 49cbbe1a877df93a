/*
 * Sends the city from a reverse-geocoding result to the map screen through
 * geocoder.activity.setCityName. The other MKSearchListener callbacks have empty bodies only
 * because the interface requires them.
 */
package com.selvavik.hotel.task;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

/**
 * Reverse geocoding callback: the city of the located address becomes the map screen's city.
 * Every other result type is ignored.
 */
final class AddressSearchListener implements MKSearchListener {
    final LocationGeocoder geocoder;

    AddressSearchListener(LocationGeocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public final void onGetAddrResult(MKAddrInfo res, int error) {
        // A non-zero error or an empty result leaves the city as it was.
        if (error == 0 && res != null && res.addressComponents != null) {
            // The city string goes through as it is, so a null or empty city is passed on
            // unchanged.
            geocoder.activity.setCityName(res.addressComponents.city);
        }
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }

    @Override
    public final void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    @Override
    public final void onGetRGCShareUrlResult(String url, int error) {
    }

    @Override
    public final void onGetPoiDetailSearchResult(int type, int error) {
    }
}
