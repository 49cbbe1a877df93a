// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKBusLineResult): a result type of MKSearchListener that the stand-in never gives.
package com.baidu.mapapi;

public class MKBusLineResult {
}
