package com.selvavik.hotel.utility;

import android.app.Activity;

import java.io.Serializable;

/**
 * 页面切换动画
 */
public abstract class ActivityTransition implements Serializable {
    /**
     * 进入动画
     */
    public abstract void enterAnimation(Activity activity);

    /**
     * 结束动画
     */
    public abstract void exitAnimation(Activity activity);
}
