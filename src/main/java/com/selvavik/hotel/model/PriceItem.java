/*
 * Holds a name, a value, a unit and an extra text, all as strings with no parsing or checks. The
 * fields are package-private, so other classes in this package can read and write them directly,
 * without the setters.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class PriceItem implements Model , Serializable{

    String name;
    String value;
    String unit;
    String extra;

    
    public final String getName() {
        return name;
    }

    
    public final void setName(String name) {
        this.name = name;
    }

    
    public final String getValue() {
        return value;
    }

    
    public final void setValue(String value) {
        this.value = value;
    }

    
    public final String getUnit() {
        return unit;
    }

    
    public final void setUnit(String unit) {
        this.unit = unit;
    }

    
    public final String getExtra() {
        return extra;
    }

    
    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
