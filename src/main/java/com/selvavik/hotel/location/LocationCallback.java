package com.selvavik.hotel.location;

import android.location.Location;

import com.selvavik.hotel.widget.CustomProgressDialog;

/**
 * The task does not dismiss the dialog on success, so an implementation has to.
 */
public interface LocationCallback {
    /**
     * 定位成功后回调
     * @param location 定位结果
     * @param dialog 定位时显示的dialog
     */
    void onLocationFound(Location location, CustomProgressDialog dialog);
}
