/*
 * Chain list reply. The chain list starts empty rather than null and has no setter, and
 * setSortOrder and setTitle write the status and the message.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * The chain list: status, message and the chains.
 */
public final class FilterGroup implements Model {
    private short stat;
    private String msg;
    private ArrayList<Choice> chains = new ArrayList<Choice>();

    public final ArrayList<Choice> getChoices() {
        return chains;
    }

    public final void setSortOrder(short stat) {
        this.stat = stat;
    }

    public final void setTitle(String msg) {
        this.msg = msg;
    }
}
