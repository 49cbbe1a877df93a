// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKAddrInfo): the answer of reverse geocoding, the nearest known place.
package com.baidu.mapapi;

public class MKAddrInfo {

    public String strAddr;
    public GeoPoint geoPt;
    public MKGeocoderAddressComponent addressComponents;
}
