// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKGeocoderAddressComponent): the city and district of a reverse-geocoded point.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {

    public String city;
    public String district;
}
