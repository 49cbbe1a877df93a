/*
 * Serializable pair of cash amounts held as doubles: getLatitude/setLatitude carry the available
 * amount and getLongitude/setLongitude the amount still waiting.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * The user's cash: the amount available (ai) and the amount still waiting (wi).
 */
public final class GeoPoint2 implements Model, Serializable {
    private double cashAvailable;
    private double cashWait;

    public final double getLatitude() {
        return cashAvailable;
    }

    public final void setLatitude(double cashAvailable) {
        this.cashAvailable = cashAvailable;
    }

    public final double getLongitude() {
        return cashWait;
    }

    public final void setLongitude(double cashWait) {
        this.cashWait = cashWait;
    }

    /**
     * The float setters widen to double, so 0.1f is stored as 0.10000000149011612 rather than
     * exactly 0.1.
     */
    public final void setCashAvailable(float cashAvailable) {
        this.cashAvailable = cashAvailable;
    }

    public final void setCashWait(float cashWait) {
        this.cashWait = cashWait;
    }
}
