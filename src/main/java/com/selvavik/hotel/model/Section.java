/*
 * Holds a status short and a list of SectionItem entries.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The comments of a hotel with their status.
 */
public final class Section implements Model, Serializable {
    private short stat;
    /**
     * Starts as an empty list and has no setter, so getItems never returns null.
     */
    private ArrayList<SectionItem> comments = new ArrayList<SectionItem>();

    public final ArrayList<SectionItem> getItems() {
        return comments;
    }

    /**
     * Writes stat, which has no getter.
     */
    public final void setSortOrder(short stat) {
        this.stat = stat;
    }
}
