/*
 * Holds the texts of a referral block as filled in by ReferralParser: a title, the referee text, a
 * footnote and the referral code. Each is a plain string stored unchanged, and any the XML lacked
 * stays null.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class ReferralInfo implements Model, Serializable {

    private String title;
    private String referee;
    private String footnote;
    private String referCode;

    public final String getReferCode() {
        return referCode;
    }

    public final void setReferCode(String referCode) {
        this.referCode = referCode;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getReferee() {
        return referee;
    }

    public final void setReferee(String referee) {
        this.referee = referee;
    }

    public final String getFootnote() {
        return footnote;
    }

    public final void setFootnote(String footnote) {
        this.footnote = footnote;
    }
}
