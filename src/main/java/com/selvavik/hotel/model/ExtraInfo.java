/*
 * Holds a key, a value and a label as plain text. Only the value can be read back here; the key
 * and label have setters alone.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class ExtraInfo implements Model, Serializable  {
    private String key;
    private String value;
    private String label;

    
    public final void setKey(String key) {
        this.key = key;
    }

    
    public final String getValue() {
        return value;
    }

    
    public final void setValue(String value) {
        this.value = value;
    }

    
    public final void setLabel(String label) {
        this.label = label;
    }
}
