/*
 * Serializable app entry with getters only and no setters or constructor, so the four strings stay
 * null until they are filled from outside, for example by deserialization.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A recommended app: name, introduction, icon and link.
 */
public final class RecommendItem implements Serializable {
    private String name;
    private String intro;
    private String iconUrl;
    private String url;

    public final String getName() {
        return name;
    }

    public final String getIntro() {
        return intro;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getUrl() {
        return url;
    }
}
