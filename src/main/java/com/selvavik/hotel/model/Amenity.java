/*
 * Serializable rank entry holding three strings: getCode/setCode reach the key, getName/setName
 * the description and getType/setType the rebate. Values are stored as given, with no parsing or
 * checks.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A member rank of the hotel's chain: its key (sent back as userRank), description and rebate.
 */
public final class Amenity implements Model, Serializable {
    private String key;
    private String describe;
    private String rebate;

    public final String getCode() {
        return key;
    }

    public final void setCode(String key) {
        this.key = key;
    }

    public final String getName() {
        return describe;
    }

    public final void setName(String describe) {
        this.describe = describe;
    }

    public final String getType() {
        return rebate;
    }

    public final void setType(String rebate) {
        this.rebate = rebate;
    }
}
