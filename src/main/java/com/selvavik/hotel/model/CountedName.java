/*
 * Serializable record of one invite-code use: getName/setName carry the login name and
 * getCount/setCount the first-use flag, an int where 1 marks a first use.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One user of the invite code: the login name and whether it was the first use (1).
 */
public final class CountedName implements Model, Serializable {
    private String incomeLoginname;
    private int iffirst;

    public final String getName() {
        return incomeLoginname;
    }

    public final void setName(String incomeLoginname) {
        this.incomeLoginname = incomeLoginname;
    }

    public final int getCount() {
        return iffirst;
    }

    public final void setCount(int iffirst) {
        this.iffirst = iffirst;
    }
}
