/*
 * Serializable rooms part of a hotel detail: status, message, price text, stay dates and a list of
 * RoomType entries. The accessor names do not match their fields, so each field below notes the
 * pair that reaches it.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rooms part of a hotel: status, notice, stay dates and the room types.
 */
public final class HotelDetail2 implements Model, Serializable {
    /**
     * date is reached through getEmail/setEmail.
     */
    private String date;
    /**
     * minPrice goes through getTagline/setTagline and minPriceDesc through getCover/setCover, the
     * same pairs Hotel uses for its fields of those names.
     */
    private String minPrice;
    private String minPriceDesc;
    /**
     * tip is reached through getCheckIn/setCheckIn.
     */
    private String tip;
    /**
     * stat is reached through getStar/setStar, and msg through getMessage/setMessage.
     */
    private short stat;
    private String msg;
    /**
     * checkInDate is reached through getToken/setToken and checkOutDate through getExtra/setExtra.
     */
    private String checkInDate;
    private String checkOutDate;
    /**
     * Starts empty, but setRoomTypes stores whatever it is given, including null, so the list
     * cannot be assumed non-null after a set.
     */
    private ArrayList<RoomType> rooms = new ArrayList<RoomType>();

    public final String getEmail() {
        return date;
    }

    public final void setEmail(String date) {
        this.date = date;
    }

    public final String getTagline() {
        return minPrice;
    }

    public final void setTagline(String minPrice) {
        this.minPrice = minPrice;
    }

    public final String getCover() {
        return minPriceDesc;
    }

    public final void setCover(String minPriceDesc) {
        this.minPriceDesc = minPriceDesc;
    }

    public final String getCheckIn() {
        return tip;
    }

    public final void setCheckIn(String tip) {
        this.tip = tip;
    }

    public final short getStar() {
        return stat;
    }

    public final void setStar(short stat) {
        this.stat = stat;
    }

    public final String getMessage() {
        return msg;
    }

    public final void setMessage(String msg) {
        this.msg = msg;
    }

    public final String getToken() {
        return checkInDate;
    }

    public final void setToken(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public final String getExtra() {
        return checkOutDate;
    }

    public final void setExtra(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public final ArrayList<RoomType> getRoomTypes() {
        return rooms;
    }

    public final void setRoomTypes(ArrayList<RoomType> rooms) {
        this.rooms = rooms;
    }
}
