/*
 * Bound account record with three strings: setTag writes wuid, setLabel writes the name, and
 * getValue/setValue handle the type, which is the only field that can be read back.
 */
package com.selvavik.hotel.model;

/**
 * A bound Weibo account: its id, name and type ("sina").
 */
public final class FilterOption implements Model {
    private String wuid;
    private String name;
    private String weiboType;

    public final void setTag(String wuid) {
        this.wuid = wuid;
    }

    public final void setLabel(String name) {
        this.name = name;
    }

    public final String getValue() {
        return weiboType;
    }

    public final void setValue(String weiboType) {
        this.weiboType = weiboType;
    }
}
