/*
 * Holds the texts that SelfShareParser reads for the user's own share block. Each field is stored
 * as given. selfCode has a setter but no getter, so it cannot be read back through this class.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class SelfShareInfo implements Model, Serializable {
    private String title;
    private String moneyCode;
    private String footnote;
    private String share;
    private String selfCode;

    public final void setSelfCode(String selfCode) {
        this.selfCode = selfCode;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getMoneyCode() {
        return moneyCode;
    }

    public final void setMoneyCode(String senMoneyCode) {
        this.moneyCode = senMoneyCode;
    }

    public final String getFootnote() {
        return footnote;
    }

    public final void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public final String getShare() {
        return share;
    }

    public final void setShare(String share) {
        this.share = share;
    }
}
