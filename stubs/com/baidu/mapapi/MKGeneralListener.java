// Stand-in for the Baidu map SDK (com.baidu.mapapi.MKGeneralListener): network and key-check reports; the stand-in never sends any.
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
