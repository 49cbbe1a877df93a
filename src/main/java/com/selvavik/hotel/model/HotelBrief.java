/*
 * Serializable user profile. Each accessor reads or writes one field, but the accessor names
 * differ from the fields they touch, so each field below notes the pair that reaches it.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * The user's profile. password is kept from the login, not sent by the server.
 */
public final class HotelBrief implements Model, Serializable {
    private int uid;
    /**
     * idcard is reached through getProvince/setProvince, and uid through getId/setId.
     */
    private String idcard;
    /**
     * userName is reached through getStreet/setStreet.
     */
    private String userName;
    /**
     * phone is reached through getCity/setCity.
     */
    private String phone;
    /**
     * email is reached through getDistrict/setDistrict, and moneycode through getName/setName.
     */
    private String email;
    private String moneycode;
    /**
     * The cash pair as a GeoPoint2, reached through getLocation/setLocation and null until set.
     */
    private GeoPoint2 virus;
    /**
     * Read and written through getPhone/setPhone, while the phone field goes through
     * getCity/setCity.
     */
    private String password;

    public final int getId() {
        return uid;
    }

    public final void setId(int uid) {
        this.uid = uid;
    }

    public final String getProvince() {
        return idcard;
    }

    public final void setProvince(String idcard) {
        this.idcard = idcard;
    }

    public final String getStreet() {
        return userName;
    }

    public final void setStreet(String userName) {
        this.userName = userName;
    }

    public final String getCity() {
        return phone;
    }

    public final void setCity(String phone) {
        this.phone = phone;
    }

    public final String getDistrict() {
        return email;
    }

    public final void setDistrict(String email) {
        this.email = email;
    }

    public final String getName() {
        return moneycode;
    }

    public final void setName(String moneycode) {
        this.moneycode = moneycode;
    }

    public final GeoPoint2 getLocation() {
        return virus;
    }

    public final void setLocation(GeoPoint2 virus) {
        this.virus = virus;
    }

    public final String getPhone() {
        return password;
    }

    public final void setPhone(String password) {
        this.password = password;
    }
}
