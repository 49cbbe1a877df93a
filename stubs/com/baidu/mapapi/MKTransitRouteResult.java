// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKTransitRouteResult): a result type of MKSearchListener that the stand-in never gives.
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
