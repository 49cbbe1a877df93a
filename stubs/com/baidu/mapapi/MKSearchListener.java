// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKSearchListener): the answers of MKSearch; error 0 is found, 100 nothing found.
package com.baidu.mapapi;

public interface MKSearchListener {

    void onGetPoiResult(MKPoiResult result, int type, int error);

    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetTransitRouteResult(MKTransitRouteResult result, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

    void onGetAddrResult(MKAddrInfo result, int error);

    void onGetBusDetailResult(MKBusLineResult result, int error);

    void onGetSuggestionResult(MKSuggestionResult result, int error);

    void onGetRGCShareUrlResult(String url, int error);

    void onGetPoiDetailSearchResult(int type, int error);
}
