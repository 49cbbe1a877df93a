/*
 * Baidu map search listener for SearchPlaceActivity that handles only POI results. Each POI
 * becomes a Place holding the name, the address as its code, coordinates scaled from E6 integers,
 * and level 1. At most 10 Places are built, and they replace the items in activity.placeAdapter.
 * The isSearching flag, set by SearchCancelListener, suppresses results after a cancel, and the
 * loading dialog is dismissed before results are applied.
 */
package com.selvavik.hotel.order.view;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

final class SearchPoiListener implements MKSearchListener {
    final SearchPlaceActivity activity;

    SearchPoiListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int iType, int error) {
        // Results arriving after the user cancelled are dropped entirely, so the dialog and list
        // stay as they are.
        if (activity.isSearching)
            return; // 用户取消搜索时不再回调
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // A null result or POI list shows a not-found-in-this-city toast and leaves the previous
        // list in place.
        if (result == null || result.getAllPoi() == null) {
            ToastUtil.makeToast(activity,
                    "当前城市没有找到这个地方~").show();
            return;
        }

        ArrayList<Place> businesses = new ArrayList<Place>();

        for (MKPoiInfo poiInfo : result.getAllPoi()) {
            Place business = new Place();
            business.setName(poiInfo.name);
            business.setCode(poiInfo.address);
            // E6 values are millionths of a degree. For example, 39915678 divided by 1E6 gives
            // 39.915678.
            business.setLatitude(poiInfo.pt.getLatitudeE6()
                    / 1E6);
            business.setLongitude(poiInfo.pt.getLongitudeE6() / 1E6);
            // Level 1 marks coordinates that are already in Baidu form, so SearchItemClickListener
            // skips its GCJ conversion for these places.
            business.setLevel((byte) 1);
            businesses.add(business);
            // The loop stops once 10 places are built, so longer result lists are cut to their
            // first 10.
            if (businesses.size() == 10)
                break;
        }

        // setItems swaps in the new list and notifyDataSetChanged redraws it.
        activity.placeAdapter.setItems(businesses);
        activity.placeAdapter.notifyDataSetChanged();
    }

    /**
     * This and the remaining callbacks have empty bodies, so route, address, bus-line, suggestion,
     * share-URL and POI-detail results have no effect.
     */
    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
    }

    @Override
    public final void onGetAddrResult(MKAddrInfo res, int error) {
    }

    @Override
    public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
    }

    @Override
    public final void onGetSuggestionResult(MKSuggestionResult res, int error) {
    }

    @Override
    public final void onGetRGCShareUrlResult(String arg0, int arg1) {
    }

    @Override
    public final void onGetPoiDetailSearchResult(int arg0, int arg1) {

    }
}
