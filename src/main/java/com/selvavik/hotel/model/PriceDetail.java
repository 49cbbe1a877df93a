/*
 * Holds a date string, a name and an integer count for one price line, all stored and returned
 * unchanged with no checks.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class PriceDetail implements Model, Serializable, Cloneable {

    private String date;
    private String name;
    private int count;

    
    public final int getCount() {
        return count;
    }

    
    public final void setName(String name) {
        this.name = name;
    }

    
    public final void setCount(int count) {
        this.count = count;
    }

    
    public final String getName() {
        return name;
    }

    
    public final void setDate(String date) {
        this.date = date;
    }

    
    public final String getDate() {
        return date;
    }
}
