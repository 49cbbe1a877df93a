/*
 * Wraps a string map of parameters, with a shared key constant for looking up one of its entries.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The share texts of an order, from the info pairs of shareInfo: weibo, weixin, weixintitle and
 * the WeChat link.
 */
public final class WeixinConfig implements Model, Serializable {
    public static final String WEIXIN_URL_KEY = "weixinurl";

    private HashMap<String, String> params;

    /**
     * Returns the stored map itself, which is null until setParams is called.
     */
    public final HashMap<String, String> getParams() {
        return params;
    }

    public final void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
