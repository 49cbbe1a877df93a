/*
 * Holds one serializable room-type record through accessors whose names differ from the fields
 * they touch. getCode reads bed, getPriceText reads marketPrice, getBedType reads memberPrice and
 * getGuestCount reads the short status.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One room type of a hotel. guestCount holds the room status: 1 available, 0 full.
 */
public final class RoomType implements Model, Serializable {
    private String bed;
    private String marketPrice;
    private String memberPrice;
    private short status;
    private String statusShow;
    private String typeId;
    private String bthDesc;

    public final String getCode() {
        return bed;
    }

    public final void setCode(String bed) {
        this.bed = bed;
    }

    public final String getPriceText() {
        return marketPrice;
    }

    public final void setPriceText(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public final String getBedType() {
        return memberPrice;
    }

    public final void setBedType(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public final short getGuestCount() {
        return status;
    }

    public final void setGuestCount(short status) {
        this.status = status;
    }

    /**
     * statusShow has only this setter and no getter.
     */
    public final void setDescription(String statusShow) {
        this.statusShow = statusShow;
    }

    /**
     * getBreakfast and setBreakfast carry typeId, and getArea and setArea carry bthDesc.
     */
    public final String getBreakfast() {
        return typeId;
    }

    public final void setBreakfast(String typeId) {
        this.typeId = typeId;
    }

    public final String getArea() {
        return bthDesc;
    }

    public final void setArea(String bthDesc) {
        this.bthDesc = bthDesc;
    }
}
