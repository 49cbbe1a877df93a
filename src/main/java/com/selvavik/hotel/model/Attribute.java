/*
 * Serializable day-room offer with four strings: setKey writes the bed, getValue/setValue the
 * price, getUnit/setUnit the unit and getHint/setHint the time interval.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A day-room offer: bed, price, unit and time interval.
 */
public final class Attribute implements Model, Serializable {
    private String bed;
    /**
     * The price is kept as text, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String unit;
    private String timeInterval;

    public final void setKey(String bed) {
        this.bed = bed;
    }

    public final String getValue() {
        return price;
    }

    public final void setValue(String price) {
        this.price = price;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getHint() {
        return timeInterval;
    }

    public final void setHint(String timeInterval) {
        this.timeInterval = timeInterval;
    }
}
