/*
 * Serializable chain entry. It is built either empty or from three values. getName/setName read
 * and write the type field, getValue/setValue the display name, and getLabel/setLabel the logo
 * URL.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A hotel chain: its id, display name and logo URL.
 */
public final class Choice implements Model, Serializable {
    private String type;
    private String name;
    private String logo;
    /**
     * No constructor or setter here assigns alias, so getId returns null unless the value arrives
     * some other way, such as deserialization.
     */
    private String alias;

    public Choice() {
    }

    public Choice(String type, String name, String logo) {
        this.type = type;
        this.name = name;
        this.logo = logo;
    }

    public final String getName() {
        return type;
    }

    public final void setName(String type) {
        this.type = type;
    }

    public final String getValue() {
        return name;
    }

    public final void setValue(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return logo;
    }

    public final void setLabel(String logo) {
        this.logo = logo;
    }

    public final String getId() {
        return alias;
    }
}
