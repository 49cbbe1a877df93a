/*
 * Holds one string value that can be read but not set here. clone copies the reference to that
 * string.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class ValueHolder implements Model, Serializable, Cloneable {
    private String value;

    public final String getValue() {
        return value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
