/*
 * Holds a serializable status result whose accessor names differ from the fields they touch.
 * getPage carries stat, getTitle carries msg, getScore carries the double wi, getPageSize carries
 * sp and getTotal carries fp.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * The user's income: status (1 OK), message, total cash, the used and first counts and the
 * users of the invite code.
 */
public final class SearchResult implements Model, Serializable {
    private int stat;
    private String msg;
    private double wi;
    private int sp;
    private int fp;
    private BundleList<CountedName> details;

    public final int getPage() {
        return stat;
    }

    public final void setPage(int stat) {
        this.stat = stat;
    }

    public final String getTitle() {
        return msg;
    }

    public final void setTitle(String msg) {
        this.msg = msg;
    }

    public final double getScore() {
        return wi;
    }

    public final void setScore(double wi) {
        this.wi = wi;
    }

    public final int getPageSize() {
        return sp;
    }

    public final void setPageSize(int sp) {
        this.sp = sp;
    }

    public final int getTotal() {
        return fp;
    }

    public final void setTotal(int fp) {
        this.fp = fp;
    }

    /**
     * Returns the stored BundleList of CountedName entries itself, which is null until setItems is
     * called.
     */
    public final BundleList<CountedName> getItems() {
        return details;
    }

    public final void setItems(BundleList<CountedName> details) {
        this.details = details;
    }
}
