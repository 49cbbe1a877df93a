/*
 * Public key and value strings. clone makes a shallow field copy, so both copies share the same
 * strings.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class KeyValuePair implements Serializable, Cloneable {
    public String key;
    public String value;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
