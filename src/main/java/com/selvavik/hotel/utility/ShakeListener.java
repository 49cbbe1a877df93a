/*
 * Called once for each shake that ShakeSensorListener detects.
 */
package com.selvavik.hotel.utility;

/**
 * 摔手机监听接口
 */
public interface ShakeListener {
    void onShake();
}
