/*
 * Holds an account block, a uid and a list of FilterOption entries, with setters for each.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * The Weibo binding of a user: the status block, the uid and the bound accounts.
 */
public final class SearchFilter implements Model {
    private Account hd;
    private String uid;
    private ArrayList<FilterOption> bd;

    public final void setAccount(Account hd) {
        this.hd = hd;
    }

    /**
     * Returns true until setAccount has been given a non-null value.
     */
    public final boolean isAccountMissing() {
        return hd == null;
    }

    /**
     * Writes uid, and the class has no getter for it.
     */
    public final void setKeyword(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here.
     */
    public final ArrayList<FilterOption> getOptions() {
        return bd;
    }

    public final void setOptions(ArrayList<FilterOption> bd) {
        this.bd = bd;
    }
}
