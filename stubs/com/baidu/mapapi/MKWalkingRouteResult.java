// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKWalkingRouteResult): a result type of MKSearchListener that the stand-in never gives.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
